/*
 * Binds the store tab's layout. inflate always inflates detached, attaches the view only when
 * asked, and then binds the layout's own root. bind resolves every view once with
 * ViewCompat.requireViewById and keeps it for the binding's life. listContent-style aliases are
 * not used here; input is the only second name.
 */
package databinding

import androidx.core.view.ViewCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ixdebex.R

// View binding of the store tab layout (fragment_store).
class FragmentStoreBinding(val root: LinearLayoutCompat) {
    /**
     * requireViewById throws IllegalArgumentException for an id the layout lacks, so a broken
     * layout fails at bind time instead of later at a null view.
     */
    val searchIcon: AppCompatImageView = ViewCompat.requireViewById<AppCompatImageView>(root, R.id.searchIcon)
    val searchEditText: AppCompatEditText = ViewCompat.requireViewById<AppCompatEditText>(root, R.id.searchEditText)
    val icClear: AppCompatImageView = ViewCompat.requireViewById<AppCompatImageView>(root, R.id.icClear)
    val contentFrame: FrameLayout = ViewCompat.requireViewById<FrameLayout>(root, R.id.contentFrame)
    val containerSubscription: LinearLayoutCompat = ViewCompat.requireViewById<LinearLayoutCompat>(root, R.id.containerSubscription)
    val subscriptionCredits: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.subscriptionCredits)
    val solCredits: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.solCredits)
    val progressCircular: CircularProgressIndicator = ViewCompat.requireViewById<CircularProgressIndicator>(root, R.id.progressCircular)
    val swipeRefresh: SwipeRefreshLayout = ViewCompat.requireViewById<SwipeRefreshLayout>(root, R.id.swipeRefresh)
    val recyclerView: RecyclerView = ViewCompat.requireViewById<RecyclerView>(root, R.id.recyclerView)

    // The search field, under the name the clear-search click (events.ActionClickListener 5) uses.
    val input get() = searchEditText

    companion object {
        /**
         * Static for Java callers, so they can call FragmentStoreBinding.inflate without
         * Companion; the same holds for bind below.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentStoreBinding {
            // Inflating with attach false makes inflate return the layout's own root rather than
            // parent, which bind needs. A non-null parent still supplies the root's layout params.
            val view = inflater.inflate(R.layout.fragment_store, parent, false)
            // Attaching by hand gives the same tree as attachToParent. A null parent with
            // attachToParent true attaches nothing and still returns the bound view.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = FragmentStoreBinding(view as LinearLayoutCompat)
    }
}
