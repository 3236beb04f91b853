/*
 * Sends a new SeldaRen name, or null, to the user endpoint with a PUT and, on success, saves it
 * into the user stored by PrefsManager. updateSeldaRenName runs in viewModelScope and raises the
 * updating flag for the length of the request. Its result goes out as either a name event or an
 * error event. nameUpdateCanceled only lowers the flag.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiManager
import app.network.isFailure
import app.network.unwrapFailure
import app.prefs.PrefsManager
import app.util.logInfo
import com.ixdebex.model.user.ModelUser
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class SeldaRenViewModel(
    private val apiManager: ApiManager,
    val prefsManager: PrefsManager
) : ViewModel() {

    private val _updatingState = MutableStateFlow(false)
    val updatingStateFlow = _updatingState.asStateFlow()

    /**
     * Carries the name that was accepted, including null when the name was cleared.
     */
    private val _nameUpdatedEvents = MutableSharedFlow<String?>()
    val nameUpdatedFlow = _nameUpdatedEvents.asSharedFlow()

    private val _errorEvents = MutableSharedFlow<Exception>()
    val errorFlow = _errorEvents.asSharedFlow()

    /** The name dialog was cancelled: nothing is sent and no update is pending any more. */
    fun nameUpdateCanceled() {
        _updatingState.value = false
    }

    fun updateSeldaRenName(name: String?) {
        viewModelScope.launch {
            _updatingState.value = true
            // The body is {"seldaren_name": name}; a null name takes the user off the board.
            val apiResponse = apiManager.putJson(
                "${apiManager.baseUrl}/user/",
                Json.encodeToString(
                    MapSerializer(String.serializer(), String.serializer().nullable),
                    mapOf("seldaren_name" to name)
                )
            )
            if (apiResponse.isFailure) {
                logInfo(this, "Error updating reader board name ${apiResponse.unwrapFailure()}")
                _errorEvents.emit(apiResponse.unwrapFailure())
            } else {
                // Copies the stored user with only seldaRenName changed, so local data matches
                // what the server accepted.
                prefsManager.setUser(prefsManager.getUser().copy(seldaRenName = name))
                _nameUpdatedEvents.emit(name)
            }
            // Lowered after both branches, so the UI leaves its busy state on success and on
            // failure.
            _updatingState.value = false
        }
    }
}
