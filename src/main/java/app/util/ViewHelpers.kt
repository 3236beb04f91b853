package app.util

import android.content.Context
import android.widget.Toast
import com.ixdebex.R

/** Readable helpers the screens call. */
object ViewHelpers {
    /** Tells whether the readable whose flag was tapped is on the reader. */
    @JvmStatic
    fun showReaderFlagToast(context: Context, flag: Boolean) {
        val text = if (flag) R.string.readable_on_reader else R.string.readable_not_on_reader
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
