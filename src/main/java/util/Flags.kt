package util

import android.content.Context
import B3.a_2

fun Context.setFlagEnabled(flag: Boolean) = a_2.H(this, flag)
