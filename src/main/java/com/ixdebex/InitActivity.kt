/*
 * Acts as the splash entry point: it routes to HomeActivity or AuthActivity and then finishes
 * itself. Home is chosen only when prefs hold "auth" and prefsManager.validate() did not throw. In
 * that case the FCM token is fetched for FcmManager, and the launching extras are forwarded so
 * notification payloads reach HomeActivity.handleIntent. Otherwise any stored auth value is first
 * cleared by signing out and logging out.
 */
package com.ixdebex

import android.content.Intent
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.google.firebase.messaging.FirebaseMessaging
import app.di.InitActivityBase
import app.fcm.FcmManager
import app.fcm.FcmTokenListener
import app.prefs.PrefsManager
import app.session.createSignInClient
import app.session.SessionHelper.logout
import javax.inject.Inject

class InitActivity : InitActivityBase() {

    @Inject
    lateinit var prefsManager: PrefsManager

    @Inject
    lateinit var fcmManager: FcmManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen has to be called before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        val result = runCatching {
            prefsManager.validate()
        }
        if (prefsManager.prefs.getString("auth", null) != null
            && !result.isFailure
        ) {
            FirebaseMessaging.getInstance()
                .token.addOnSuccessListener(
                    FcmTokenListener(fcmManager)
                )

            val intent = Intent(this, HomeActivity::class.java)
            getIntent().extras?.let { intent.putExtras(it) }
            startActivity(intent)
        } else {
            if (prefsManager.prefs.getString("auth", null) != null) {
                createSignInClient(this).signOut()
                logout(this, prefsManager, fcmManager)
            }
            startActivity(Intent(this, AuthActivity::class.java))
        }
        finish()
    }

}
