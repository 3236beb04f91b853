/*
 * Sets the library filter to FilterType.All through the fragment, handing it the popup along with
 * the choice.
 */
package app.navigation

import android.view.View
import android.widget.PopupWindow
import app.library.FilterType
import com.ixdebex.ui.tabs.LibraryFragment

class PopupFilterListener(private val fragment: LibraryFragment, private val popup: PopupWindow) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.applyFilter(popup, FilterType.All)
    }
}
