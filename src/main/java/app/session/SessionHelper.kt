package app.session

import android.app.Activity
import android.app.NotificationManager
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.messaging.FirebaseMessaging
import com.ixdebex.model.user.ModelUser
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import fcm.FcmManager
import prefs.PrefsManager

object SessionHelper {

    fun logout2(host: FragmentActivity, prefsManager: PrefsManager, fcmManager: FcmManager) {
        val json = prefsManager.sharedPreferences
        json.edit().clear().commit()
        // Reset the Firebase messaging state.
        val messaging = FirebaseMessaging.c()
        if (messaging.b != null) {
            messaging.h.execute(Q3.b_2(1, messaging, D5.j_2<Void>()))
        } else if (messaging.f() == null) {
            D5.l_2.e(null)
        } else {
            Executors.newSingleThreadExecutor(p5.a_2("Firebase-Messaging-Network-Io"))
                .execute(G6.c_2(1, messaging, D5.j_2<Void>()))
        }
        host.getSystemService(NotificationManager::class.java).apply {
            cancelAll()
        }
        R3.a_2.a(host).d()?.clear()
        Intercom.client().logout()
    }

    fun loginToIntercom(user: ModelUser, serialNumbers: String?) {
        if (user.uuid.isEmpty() || user.email.isEmpty()) {
            logTag2()
            return
        }
        val key = "YOUR_INTERCOM_SECRET_KEY".toByteArray()
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        val userHash = mac.doFinal(user.uuid.toByteArray()).joinToString("") { "%02x".format(it) }

        val registration = Registration().withUserId(user.uuid).withEmail(user.email)
        if (serialNumbers != null) {
            registration.withUserAttributes(
                UserAttributes.Builder()
                    .withCustomAttribute("serial_numbers", serialNumbers)
                    .build()
            )
        }

        Intercom.client().setUserHash(userHash)
        Intercom.client()
            .loginIdentifiedUser(registration, object : IntercomStatusCallback {
                override fun onFailure(intercomError: IntercomError) {
                    logTag2()
                    "Error logging in with Intercom. ${intercomError.errorMessage}"
                }

                override fun onSuccess() {
                    logTag2()
                }
            })
    }

    fun createSignInClient(activity: Activity): c5.a_2 {
        // Sign-in options derived from the default sign-in options.
        val defaults = GoogleSignInOptions.q
        j5.l_2.f(defaults)
        val scopes = HashSet(defaults.h)
        val serverClientId = defaults.m
        val account = defaults.i
        val hostedDomain = defaults.n
        val extensions = GoogleSignInOptions.i(defaults.o)
        val logSessionId = defaults.p
        val clientId = activity.getString(2132018161)
        j5.l_2.c(clientId)
        j5.l_2.a(
            "two different server client ids provided",
            serverClientId == null || serverClientId == clientId
        )
        scopes.add(GoogleSignInOptions.r)
        if (scopes.contains(GoogleSignInOptions.u
            ) && scopes.contains(GoogleSignInOptions.t)
        ) {
            scopes.remove(GoogleSignInOptions.t)
        }
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.s)
        }
        val options = GoogleSignInOptions(
            3,
            ArrayList(scopes),
            account,
            true,
            defaults.k,
            defaults.l,
            clientId,
            hostedDomain,
            extensions,
            logSessionId
        )
        val api = b5.a_2.a
        val listener = B3.a_2()
        val mainLooper = activity.mainLooper
        j5.l_2.g(mainLooper, "Looper must not be null.")
        return c5.a_2(
            activity, activity,
            api,
            options,
            h5.c_2.a_2(listener, mainLooper)
        )
    }

    fun signOut(host: FragmentActivity, prefsManager: PrefsManager, fcmManager: FcmManager) {
        createSignInClient(host)
            .b()
            .b(LogoutListener(host, prefsManager, fcmManager))
    }
}
