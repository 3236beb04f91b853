/*
 * Handles session changes: Google sign-out followed by local cleanup, and registration of the
 * signed-in user with Intercom. signOut builds a client through createSignInClient, signs out, and
 * hands completion to LogoutListener, which calls logout and restarts at InitActivity. logout
 * wipes shared preferences, the FCM token, shown notifications, the image memory cache and the
 * Intercom session. loginToIntercom needs a non-empty uuid and email and sends an HMAC user hash
 * along with the registration.
 */
package app.session

import android.app.Activity
import android.app.NotificationManager
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.messaging.FirebaseMessaging
import com.ixdebex.R
import com.ixdebex.model.user.ModelUser
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import app.fcm.FcmManager
import app.prefs.PrefsManager
import coil.imageLoader

object SessionHelper {

    fun logout(host: FragmentActivity, prefsManager: PrefsManager, fcmManager: FcmManager) {
        val preferences = prefsManager.sharedPreferences
        // commit writes synchronously, so preferences are already empty when LogoutListener starts
        // InitActivity right after.
        preferences.edit().clear().commit()
        // Reset the Firebase messaging state.
        FirebaseMessaging.getInstance().deleteToken()
        host.getSystemService(NotificationManager::class.java)?.apply {
            cancelAll()
        }
        host.imageLoader.memoryCache?.clear()
        Intercom.client().logout()
    }

    fun loginToIntercom(user: ModelUser, serialNumbers: String?) {
        // Without both fields no Intercom login is attempted.
        if (user.uuid.isEmpty() || user.email.isEmpty()) {
            logTag2()
            return
        }
        val key = "YOUR_INTERCOM_SECRET_KEY".toByteArray()
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        // The 32-byte HMAC-SHA256 digest of the uuid becomes 64 lowercase hex characters; a byte
        // of -1 formats as ff.
        val userHash = mac.doFinal(user.uuid.toByteArray()).joinToString("") { "%02x".format(it) }

        val registration = Registration().withUserId(user.uuid).withEmail(user.email)
        // serial_numbers is attached only when a value is given.
        if (serialNumbers != null) {
            registration.withUserAttributes(
                UserAttributes.Builder()
                    .withCustomAttribute("serial_numbers", serialNumbers)
                    .build()
            )
        }

        // The user hash is set before loginIdentifiedUser so the login is made with it.
        Intercom.client().setUserHash(userHash)
        Intercom.client()
            .loginIdentifiedUser(registration, object : IntercomStatusCallback {
                override fun onFailure(intercomError: IntercomError) {
                    logTag2().i("Error logging in with Intercom. ${intercomError.errorMessage}")
                }

                override fun onSuccess() {
                    logTag2()
                }
            })
    }

    fun createSignInClient(activity: Activity): GoogleSignInClient {
        // Sign-in options derived from the default sign-in options.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(activity.getString(R.string.server_client_id))
            .requestEmail()
            .build()
        return GoogleSignIn.getClient(activity, options)
    }

    fun signOut(host: FragmentActivity, prefsManager: PrefsManager, fcmManager: FcmManager) {
        // LogoutListener runs on completion whether sign-out succeeded or failed.
        createSignInClient(host)
            .signOut()
            .addOnCompleteListener(LogoutListener(host, prefsManager, fcmManager))
    }
}
