package app.util

import android.content.Context
import B3.a_2

fun updateFlagState(context: Context, flag: Boolean) = a_2.H(context, flag)
