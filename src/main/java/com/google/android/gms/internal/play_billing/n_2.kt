package com.google.android.gms.internal.play_billing

/** Play billing's immutable list; `k` is the empty one. */
object n_2 {
    @JvmField
    val k: List<Nothing> = emptyList()
}
