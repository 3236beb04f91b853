package app.ui

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixdebex.R

/** View binding of the menu button item layout (item_button). */
class ItemButtonBinding(val root: FrameLayout) {
    val text: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.text)!!

    companion object {
        fun bind(view: View) = ItemButtonBinding(view as FrameLayout)
    }
}
