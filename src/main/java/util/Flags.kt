package util

import android.content.Context
import app.util.ViewHelpers

fun Context.setFlagEnabled(flag: Boolean) = ViewHelpers.showReaderFlagToast(this, flag)
