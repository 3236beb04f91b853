package app.network

import android.content.Context
import android.os.Build
import okhttp3.Interceptor

/** The User-Agent the app sends: its package and version, then the Android release and device model. */
fun buildUserAgent(context: Context): String {
    val info = context.packageManager.getPackageInfo(context.packageName, 0)
    return "${context.packageName}/${info.versionName} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
}
