package com.google.android.gms.internal.play_billing

import android.util.Log

/** Play billing's log; `e` writes a warning. */
object u_2 {
    @JvmStatic
    fun e(tag: String, message: String) {
        Log.w(tag, message)
    }
}
