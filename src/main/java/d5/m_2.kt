package d5

import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/** Play services' sign-in intents: a builds the intent of the Google sign-in screen; its logger is also a. */
object m_2 {
    /** The sign-in debug log ("GoogleSignInCommon"). */
    class SignInLog(private val tag: String) {
        fun a(message: String) {
            Log.d(tag, message)
        }
    }

    @JvmField
    val a = SignInLog("GoogleSignInCommon")

    /** The intent that opens the Google sign-in screen for these options. */
    @JvmStatic
    fun a(context: Context, options: GoogleSignInOptions): Intent = GoogleSignIn.getClient(context, options).signInIntent
}
