package app.callbacks

import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/** View binding of the text item layout (item_text): the root is the text view. */
class TextItemBinding(val root: AppCompatTextView) {
    val text: AppCompatTextView get() = root

    companion object {
        @JvmStatic
        fun bind(view: View) = TextItemBinding(view as AppCompatTextView)
    }
}
