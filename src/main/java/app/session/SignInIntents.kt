package app.session

import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/** Play services' sign-in intents: signInIntent builds the intent of the Google sign-in screen; log is its logger. */
object SignInIntents {
    /** The sign-in debug log ("GoogleSignInCommon"). */
    class SignInLog(private val tag: String) {
        fun debug(message: String) {
            Log.d(tag, message)
        }
    }

    @JvmField
    val log = SignInLog("GoogleSignInCommon")

    /** The intent that opens the Google sign-in screen for these options. */
    @JvmStatic
    fun signInIntent(context: Context, options: GoogleSignInOptions): Intent = GoogleSignIn.getClient(context, options).signInIntent
}
