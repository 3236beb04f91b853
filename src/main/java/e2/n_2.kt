package e2

import androidx.media3.common.util.Log

/** media3's Log under its short name: `f` writes a warning. */
object n_2 {
    @JvmStatic
    fun f(tag: String, message: String) = Log.w(tag, message)
}
