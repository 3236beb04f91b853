package app.util

import android.content.Context

fun updateFlagState(context: Context, flag: Boolean) = ViewHelpers.showReaderFlagToast(context, flag)
