/*
 * Binds a footer row. The root must be a FrameLayout, and requireView throws naming the resource
 * if the message view is absent.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixdebex.R

// View binding of the footer row layout.
class FooterBinding(val root: FrameLayout, val message: AppCompatTextView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = FooterBinding(view as FrameLayout, view.requireView(R.id.message))
    }
}
