package util

import android.content.Context
import android.content.Intent

// app.util's openUrl, under the package the subscription screen's links import.
fun openUrl(context: Context, url: String, errorCallback: (Intent) -> Unit) = app.util.openUrl(context, url, errorCallback)
