package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.session.logTag2

object ColorUtils {
    // Opens the URL in the browser; errorCallback gets the intent when no app can open it.
    fun openUrl(context: Context, url: String, errorCallback: (Intent) -> Unit) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            errorCallback(intent)
        }
    }

    fun openLink(context: Context, url: String, errorCallback: (Intent) -> Unit) = openUrl(context, url, errorCallback)
}

fun openUrl(context: Context, url: String, errorCallback: (Intent) -> Unit) = ColorUtils.openUrl(context, url, errorCallback)

fun Any.logTag(): String = logTag2()

fun logInfo(any: Any, message: String) { android.util.Log.i(any.logTag2(), message) }
