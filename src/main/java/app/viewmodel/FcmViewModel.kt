/*
 * Holds the dev menu's state as flows the screen collects and runs its actions in viewModelScope,
 * so launched work ends when the view model is cleared. getFcmToken turns Firebase's task callback
 * into a suspend call, and reportError logs a message and publishes it through errorState.
 */
package app.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fcm.FcmManager
import app.network.ApiManager
import app.prefs.PrefsManager
import app.readables.repo.SyncRepository
import app.session.logTag
import com.google.firebase.messaging.FirebaseMessaging
import com.ixdebex.model.readables.ModelReadableBase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import app.viewmodel.createTestUser as runCreateTestUser
import app.viewmodel.sendTestNotification as runSendTestNotification

/** The dev menu and settings: the stored readables and settings, the FCM token and a test push. */
class FcmViewModel(
    val fcmManager: FcmManager,
    val apiManager: ApiManager,
    val prefsManager: PrefsManager,
    val repository: SyncRepository
) : ViewModel(), DevMenuViewModel {
    val errorState = MutableStateFlow<Exception?>(null)
    val loading = MutableStateFlow(false)
    val sending = MutableStateFlow(false)
    val refreshing = repository.isSyncing
    /**
     * Eagerly starts collecting at construction, so the list is kept current before any screen
     * collects; it is empty until the repository first emits.
     */
    val readables = repository.articlesFlow.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val readablesDetail = MutableStateFlow<ModelReadableBase?>(null)
    /**
     * Read once at construction; later changes in the prefs don't reach this flow unless it is
     * set.
     */
    val settings = MutableStateFlow(prefsManager.getSettings())
    val checked = MutableStateFlow(false)

    /** The dev menu's switch. */
    fun toggle(value: Boolean) {
        checked.value = value
    }

    /** The dev menu's buttons run their actions in this view model's scope. */
    fun createTestUser() {
        viewModelScope.launch { runCreateTestUser() }
    }

    fun sendTestNotification() {
        viewModelScope.launch { runSendTestNotification() }
    }

    /** This device's FCM token, or null when Firebase cannot give one. */
    override suspend fun getFcmToken(): String? = try {
        suspendCancellableCoroutine { continuation ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                // A failed task resumes with null instead of an exception.
                continuation.resume(if (it.isSuccessful) it.result else null)
            }
        }
    } catch (e: IllegalStateException) {
        null
    }

    override suspend fun reportError(message: String) {
        Log.e(logTag, message)
        // A new Exception each call makes the flow emit even for a repeated message, since
        // Exception equality is by identity.
        errorState.value = Exception(message)
    }
}
