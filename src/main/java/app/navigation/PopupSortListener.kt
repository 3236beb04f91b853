/*
 * Maps a popup click to an ordering change: order 0 sorts by title, and any other value calls
 * applyAscending with false.
 */
package app.navigation

import android.view.View
import android.widget.PopupWindow
import app.library.SortOrder
import com.ixdebex.ui.tabs.LibraryFragment

class PopupSortListener(
    private val fragment: LibraryFragment,
    private val popup: PopupWindow,
    private val order: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (order == 0) fragment.applySort(popup, SortOrder.Title)
        else fragment.applyAscending(popup, false)
    }
}
