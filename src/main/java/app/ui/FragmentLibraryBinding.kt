/*
 * Binds fragment_library. inflate casts the inflated root, and each property looks up its view
 * with requireView while the binding is constructed. searchPanel and listLibrary are getters over
 * existing fields, not extra lookups.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ixdebex.R

// View binding of the library tab's layout (fragment_library).
class FragmentLibraryBinding(val root: LinearLayoutCompat) {
    /**
     * requireView throws NullPointerException with the resource name of the first missing id.
     * Lookups run top to bottom, so later views are never reached.
     */
    val addBookButton: MaterialButton = root.requireView(R.id.addBookButton)
    val helpButton: MaterialButton = root.requireView(R.id.helpButton)
    val containerFilters: LinearLayoutCompat = root.requireView(R.id.containerFilters)
    val filterButton: MaterialButton = root.requireView(R.id.filterButton)
    val sortButton: MaterialButton = root.requireView(R.id.sortButton)
    val archivedButton: MaterialButton = root.requireView(R.id.archivedButton)
    /**
     * Plain View lookups, so any widget type under these ids is accepted.
     */
    val anchor: View = root.requireView(R.id.anchor)
    val sortAnchor: View = root.requireView(R.id.sortAnchor)
    val moreAnchor: View = root.requireView(R.id.moreAnchor)
    /**
     * searchPanel below reads this same row, so showing it under one name and hiding it under the
     * other acts on one view.
     */
    val containerSearch: LinearLayoutCompat = root.requireView(R.id.containerSearch)
    /** The search row that Close hides: the same row Search shows. */
    val searchPanel: LinearLayoutCompat get() = containerSearch
    val searchInput: AppCompatEditText = root.requireView(R.id.searchInput)
    val importButton: MaterialButton = root.requireView(R.id.importButton)
    val scanButton: MaterialButton = root.requireView(R.id.scanButton)
    val loadingIndicator: CircularProgressIndicator = root.requireView(R.id.loadingIndicator)
    val emptyState: AppCompatTextView = root.requireView(R.id.emptyState)
    val swipeRefresh: SwipeRefreshLayout = root.requireView(R.id.swipeRefresh)
    val recyclerView: RecyclerView = root.requireView(R.id.recyclerView)
    /**
     * Another name for recyclerView with the same object and type. It only exists for callers that
     * use this name.
     */
    val listLibrary get() = recyclerView

    companion object {
        /**
         * The inflated root is cast to LinearLayoutCompat. With attachToParent true,
         * LayoutInflater returns parent, so parent must then be a LinearLayoutCompat or the cast
         * throws.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentLibraryBinding(inflater.inflate(R.layout.fragment_library, parent, attachToParent) as LinearLayoutCompat)
    }
}
