/*
 * Binds a book_card view. inflate builds the card detached, adds it to parent if asked, then hands
 * it to bind, which casts the root and looks up the cover, title and authors views by id.
 */
package app.ui

import androidx.core.view.ViewCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.imageview.ShapeableImageView
import com.ixdebex.R

// View binding of a store book card in a section row (book_card): cover, title and authors.
class BookCardBinding(val root: LinearLayoutCompat) {
    /**
     * ViewCompat.requireViewById throws IllegalArgumentException when the id is not under root, so
     * a card without one of these three views fails while it is being constructed.
     */
    val graph: ShapeableImageView = ViewCompat.requireViewById<ShapeableImageView>(root, R.id.image_cover)
    val label: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.text_label)
    val authors: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.text_subtitle)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BookCardBinding {
            // attachToParent is passed as false so inflate returns the card itself. With true,
            // LayoutInflater would return parent, and the cast in bind would then apply to parent.
            val view = inflater.inflate(R.layout.book_card, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        // Throws ClassCastException when the layout's root is not a LinearLayoutCompat.
        @JvmStatic
        fun bind(view: View) = BookCardBinding(view as LinearLayoutCompat)
    }
}
