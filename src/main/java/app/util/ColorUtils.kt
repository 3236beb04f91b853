package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import app.session.logTag2

object ColorUtils {
    // Opens the URL in the browser; the handler completes the intent first (e.g. with request headers).
    fun openUrl(context: Context, url: String, intentHandler: (Intent) -> Unit) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intentHandler(intent)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            android.util.Log.e(logTag2(), "No app can open $url", e)
        }
    }

    fun openLink(context: Context, url: String, intentHandler: (Intent) -> Unit) = openUrl(context, url, intentHandler)
}

fun openUrl(context: Context, url: String, intentHandler: (Intent) -> Unit) = ColorUtils.openUrl(context, url, intentHandler)

/** A request header that the browser sends when it opens the intent's URL. */
operator fun Intent.set(header: String, value: String) {
    val headers = getBundleExtra(Browser.EXTRA_HEADERS) ?: Bundle()
    headers.putString(header, value)
    putExtra(Browser.EXTRA_HEADERS, headers)
}

fun Any.logTag(): String = logTag2()

fun logInfo(any: Any, message: String) { android.util.Log.i(any.logTag2(), message) }
