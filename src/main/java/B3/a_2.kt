package B3

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.viewbinding.ViewBindings
import com.ixdebex.R

/** View and readable helpers the screens call by short names. */
class a_2 {
    companion object {
        /** Tells whether the readable whose flag was tapped is on the reader. */
        @JvmStatic
        fun H(context: Context, flag: Boolean) {
            val text = if (flag) R.string.readable_on_reader else R.string.readable_not_on_reader
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun <T : View> n(id: Int, view: View): T? = ViewBindings.findChildViewById(view, id)
    }
}
