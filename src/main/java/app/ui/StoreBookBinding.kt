/*
 * Binds a store_book search row. The root must be a FrameLayout, and the cover, title and authors
 * views are fetched once with ViewCompat.requireViewById.
 */
package app.ui

import androidx.core.view.ViewCompat
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.ixdebex.R

// View binding of a store search result row (store_book): cover, title and authors.
class StoreBookBinding(val root: FrameLayout) {
    /**
     * requireViewById throws IllegalArgumentException when the id is absent, so a row without one
     * of these three fails while being constructed.
     */
    val cover: AppCompatImageView = ViewCompat.requireViewById<AppCompatImageView>(root, R.id.cover)
    val title: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.title)
    val authors: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.authors)

    companion object {
        // Throws ClassCastException if the row root is not a FrameLayout.
        @JvmStatic
        fun bind(view: View) = StoreBookBinding(view as FrameLayout)
    }
}
