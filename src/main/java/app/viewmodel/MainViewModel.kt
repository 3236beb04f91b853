/*
 * Loads the current user as soon as the view model is created and caches it through PrefsManager.
 * It then starts two child coroutines: one posts the device time zone when it differs from the
 * user's stored zone, and the other logs the user in through SessionHelper.loginToIntercom. A
 * failed user fetch is only logged, so neither follow-up runs. The companion exposes the private
 * updateTimeZone as a static call that takes the view model first.
 */
package app.viewmodel

import android.icu.util.TimeZone
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiManager
import app.network.ApiResult
import app.network.isFailure
import app.network.json
import app.network.unwrapFailure
import app.prefs.PrefsManager
import app.session.SessionHelper
import app.session.log
import app.session.logTag
import com.ixdebex.model.user.AccountPreference
import com.ixdebex.model.user.AccountPreferenceRequest
import com.ixdebex.model.user.ModelUser
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class MainViewModel(
    val apiManager: ApiManager,
    val prefsManager: PrefsManager
) : ViewModel() {
    /**
     * Runs in viewModelScope, so the fetch and its children are cancelled when the view model is
     * cleared.
     */
    init {
        viewModelScope.launch {
            val request = apiManager.getUser()
            if (request.isFailure) {
                val throwable = request.unwrapFailure()
                Log.e(logTag, throwable.message, throwable)
            } else {
                // Takes the Success payload and decodes it into ModelUser with the shared json
                // instance.
                val user = when (request) {
                    is ApiResult.Fail -> throw IllegalStateException("Cannot decode api response content")
                    is ApiResult.Success -> json.decodeFromString(ModelUser.serializer(), request.value)
                }
                prefsManager.saveUser(user)
                // A mismatch triggers an update. For example, a stored "UTC" against the device's
                // "Europe/Berlin" posts the new id, while equal ids send nothing.
                launch {
                    val timeZone = TimeZone.getDefault().id
                    if (user.timezone != timeZone) {
                        updateTimeZone(timeZone)
                    }
                }
                launch {
                    // Passes the stored zone name, or null when that name is the placeholder
                    // "Unknown".
                    SessionHelper.loginToIntercom(
                        user,
                        prefsManager.getTimeZoneName().takeIf { it != "Unknown" }
                    )
                }
            }
        }
    }

    /**
     * Posts one AccountPreference holding the zone id to the preferences endpoint. The body is
     * encoded with the default Json instance, and the change is logged afterwards.
     */
    private suspend fun updateTimeZone(timeZone: String) {
        val preferenceRequestJson = AccountPreferenceRequest(listOf(AccountPreference(timeZone)))
        val endpoint = "${apiManager.baseUrl}/accounts/preferences/"
        apiManager.postJson(endpoint, Json.encodeToString(AccountPreferenceRequest.serializer(), preferenceRequestJson))
        log("Update user time zone to $timeZone")
    }

    companion object {
        /** updateTimeZone in the static form UpdateTimezoneContinuation calls, the view model first. */
        @JvmStatic
        suspend fun updateTimeZone(viewModel: MainViewModel, timeZone: String) =
            viewModel.updateTimeZone(timeZone)
    }
}
