/*
 * Handles one library popup button in one of two ways fixed when the listener is built, keeping
 * the popup and fragment for the click.
 */
package app.navigation

import android.view.View
import android.widget.PopupWindow
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixdebex.R
import com.ixdebex.ui.tabs.LibraryFragment

/**
 * The constructor's argument order sets the action. (fragment, popup) applies ascending order.
 * (popup, fragment) closes the popup and opens a dialog wired to ArchiveBooksListener.
 */
class PopupActionListener: View.OnClickListener {

    private val popup: PopupWindow
    private val fragment: LibraryFragment
    /**
     * Set only by the constructors, 1 for (fragment, popup) and 0 for (popup, fragment), and never
     * changed.
     */
    private val order: Int

    constructor(fragment: LibraryFragment, popup: PopupWindow) {
        order = 1
        this.popup = popup
        this.fragment = fragment
    }

    constructor(popup: PopupWindow, fragment: LibraryFragment) {
        order = 0
        this.popup = popup
        this.fragment = fragment
    }

    override fun onClick(v: View?) {
        // This passes true, while PopupSortListener passes false for its non-zero order.
        if (order == 1) fragment.applyAscending(popup, true)
        else {
            popup.dismiss()
            // Only a positive button is set, so leaving the dialog any other way archives nothing;
            // requireContext throws if the fragment is detached.
            MaterialAlertDialogBuilder(fragment.requireContext(), R.style.ThemeOverlay_App_MaterialAlertDialog)
                .setMessage(R.string.archive_books_message)
                .setPositiveButton(R.string.dialog_yes, ArchiveBooksListener(fragment))
                .create()
                .show()
        }
    }
}
