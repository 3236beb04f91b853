/*
 * Turns a click in a library popup into a confirmation dialog for archiving articles, like the
 * books branch of PopupActionListener.
 */
package app.navigation

import android.view.View
import android.widget.PopupWindow
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixdebex.R
import com.ixdebex.ui.tabs.LibraryFragment

class PopupDialogClickListener(
    private val popup: PopupWindow,
    private val fragment: LibraryFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The popup closes before the dialog opens. Archiving runs from ArchiveArticlesListener, not
        // here.
        popup.dismiss()
        // Only a positive button is set, so any other way out of the dialog archives nothing.
        MaterialAlertDialogBuilder(fragment.requireContext(), R.style.ThemeOverlay_App_MaterialAlertDialog)
            .setMessage(R.string.archive_articles_message)
            .setPositiveButton(R.string.dialog_yes, ArchiveArticlesListener(fragment))
            .create()
            .show()
    }
}
