/*
 * Binds the reader tab's inflated layout. The views are found once, in the constructor. inflate
 * passes parent and attachToParent to the inflater and binds what it returns, while bind takes an
 * already inflated root. A layout that lacks one of these ids fails as soon as the binding is
 * built, not later when the view is first used.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ixdebex.R

/** View binding of the reader tab's layout (fragment_reader). */
class FragmentReaderBinding(val root: LinearLayoutCompat) {
    /**
     * The !! turns a missing id into a NullPointerException here, at construction, so every field
     * is non-null afterwards.
     */
    val container: LinearLayoutCompat = root.findViewById<LinearLayoutCompat>(R.id.container)!!
    val statusIcon: AppCompatImageView = root.findViewById<AppCompatImageView>(R.id.statusIcon)!!
    val titleText: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.titleText)!!
    val statusText: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.statusText)!!
    val connectIcon: AppCompatImageView = root.findViewById<AppCompatImageView>(R.id.connectIcon)!!
    val divider: View = root.findViewById<View>(R.id.divider)!!
    val recyclerView: RecyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)!!
    val loadingIndicator: CircularProgressIndicator = root.findViewById<CircularProgressIndicator>(R.id.loadingIndicator)!!

    /** The menu list, hidden while the account is being deleted. */
    val listContent: RecyclerView get() = recyclerView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentReaderBinding =
            bind(inflater.inflate(R.layout.fragment_reader, parent, attachToParent))

        /**
         * The root must be a LinearLayoutCompat; any other view type throws ClassCastException.
         */
        fun bind(view: View) = FragmentReaderBinding(view as LinearLayoutCompat)
    }
}
