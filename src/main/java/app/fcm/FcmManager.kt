/*
 * FcmTokenListener hands each token from a successful Play services task to handleNewToken, which
 * does nothing unless a user is logged in and otherwise posts the token as JSON from the
 * application scope, so the caller never waits. A failed post is only logged, never retried.
 */
package app.fcm

import android.os.Build
import app.network.ApiManager
import app.network.ApiResult
import app.prefs.PrefsManager
import app.session.ApplicationScopes
import app.session.logTag
import com.google.android.gms.tasks.OnSuccessListener
import com.ixdebex.model.fcm.ModelFcm
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

// Registers this device's FCM token with the backend for the signed-in user.
class FcmManager(val apiManager: ApiManager, val settingsStore: PrefsManager) {

    fun handleNewToken(token: String) {
        // While logged out, the token is dropped here.
        if (!settingsStore.isLoggedIn) return
        ApplicationScopes.appScope.launch {
            val body = Json.encodeToString(ModelFcm.serializer(), ModelFcm(token, Build.MODEL, true))
            val result = apiManager.postJson("${apiManager.baseUrl}/notifications/fcm/", body)
            if (result is ApiResult.Fail) android.util.Log.e(logTag(), "Error registering fcm token")
        }
    }
}

class FcmTokenListener(private val fcmManager: FcmManager) : OnSuccessListener<String> {
    override fun onSuccess(token: String) = fcmManager.handleNewToken(token)
}
