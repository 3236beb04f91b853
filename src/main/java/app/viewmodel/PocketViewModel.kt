/*
 * Drives a Pocket connect flow in two steps. pocketLogin reads the stored "auth" token from shared
 * preferences, raises loadingState and opens the login URL with that token as the Authorization
 * header. Later, syncUserDetails clears loadingState, fetches the user again, caches it and emits
 * it on eventFlow. Collectors observe sharedEvents, a read-only view of the same flow.
 */
package app.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiManager
import app.network.ApiResult
import app.network.isFailure
import app.network.json
import app.network.unwrapFailure
import app.prefs.PrefsManager
import app.session.logTag
import app.util.ColorUtils
import app.util.set
import com.ixdebex.model.user.ModelUser
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class PocketViewModel(
    val apiManager: ApiManager,
    val prefsManager: PrefsManager
) : ViewModel()
{
    /**
     * A default MutableSharedFlow has no replay and no buffer. emit suspends until current
     * collectors take the user, and a user emitted with no collector is not kept.
     */
    val eventFlow = MutableSharedFlow<ModelUser>()
    val sharedEvents: SharedFlow<ModelUser> = eventFlow.asSharedFlow()

    /**
     * Raised by pocketLogin before the login URL opens and cleared by syncUserDetails.
     */
    val loadingState = MutableStateFlow(false)

    fun pocketLogin(context: Context) {
        viewModelScope.launch {
            val authToken = prefsManager.sharedPreferences.getString("auth", null)
            // Without a stored token, nothing opens and loadingState is left unchanged.
            if (authToken == null) {
                Log.e(logTag, "Pocket Connect Error: No Authorization Header")
                return@launch
            }

            loadingState.value = true
            // The stored token is handed over as the request's authorization header
            ColorUtils.openUrl(context, "https://api.reader.example/social/login/pocket/") { headers ->
                headers["Authorization"] = authToken
            }
        }
    }

    fun syncUserDetails() {
        viewModelScope.launch {
            // Cleared first, so loading ends even when the fetch below fails.
            loadingState.value = false
            val request = apiManager.getUser()
            if (request.isFailure) {
                val throwable = request.unwrapFailure()
                Log.e(logTag, throwable.message, throwable)
            } else {
                val user = when (request) {
                    is ApiResult.Fail -> throw IllegalStateException("Cannot decode api response content")
                    is ApiResult.Success -> json.decodeFromString(ModelUser.serializer(), request.value)
                }
                prefsManager.saveUser(user)
                // Emitted only after saveUser, so collectors receive a user that has already been
                // cached.
                eventFlow.emit(user)
            }
        }
    }
}
