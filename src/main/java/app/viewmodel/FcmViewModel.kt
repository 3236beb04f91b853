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
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** The dev menu and settings: the stored readables and settings, the FCM token and a test push. */
class FcmViewModel(
    val fcmManager: FcmManager,
    val apiManager: ApiManager,
    val prefsManager: PrefsManager,
    val repository: SyncRepository
) : ViewModel() {
    val errorState = MutableStateFlow<Exception?>(null)
    val loading = MutableStateFlow(false)
    val sending = MutableStateFlow(false)
    val refreshing = repository.isSyncing
    val readables = repository.articlesFlow.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val readablesDetail = MutableStateFlow<ModelReadableBase?>(null)
    val settings = MutableStateFlow(prefsManager.getSettings())

    /** This device's FCM token, or null when Firebase cannot give one. */
    suspend fun getFcmToken(): String? = try {
        suspendCancellableCoroutine { continuation ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                continuation.resume(if (it.isSuccessful) it.result else null)
            }
        }
    } catch (e: IllegalStateException) {
        null
    }

    suspend fun reportError(message: String) {
        Log.e(logTag, message)
        errorState.value = Exception(message)
    }
}
