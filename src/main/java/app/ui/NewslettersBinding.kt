/*
 * Binds the newsletters layout. inflate builds it detached, then bind casts the root and each
 * child found by id into the constructor, so every field is set once and never looked up again.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ixdebex.R

// View binding of the newsletters screen (layout newsletters).
class NewslettersBinding(
    val root: LinearLayoutCompat,
    val txtTitle: AppCompatTextView,
    val txtSubtitle: AppCompatTextView,
    val list: RecyclerView,
    val loadingIndicator: CircularProgressIndicator,
    val btnAction: MaterialButton,
    val txtSkip: AppCompatTextView
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): NewslettersBinding {
            // The detached inflate returns the layout root itself, which bind needs for its
            // LinearLayoutCompat cast. addView then attaches it only when asked and parent is not
            // null.
            val view = inflater.inflate(R.layout.newsletters, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * A missing id makes findViewById return null, and the cast to a non-null widget type then
         * throws.
         */
        @JvmStatic
        fun bind(view: View) = NewslettersBinding(
            view as LinearLayoutCompat,
            view.findViewById<View>(R.id.txtTitle) as AppCompatTextView,
            view.findViewById<View>(R.id.txtSubtitle) as AppCompatTextView,
            view.findViewById<View>(R.id.list) as RecyclerView,
            view.findViewById<View>(R.id.loadingIndicator) as CircularProgressIndicator,
            view.findViewById<View>(R.id.btnAction) as MaterialButton,
            view.findViewById<View>(R.id.txtSkip) as AppCompatTextView
        )
    }
}
