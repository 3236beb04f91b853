package app.navigation

import android.view.View
import android.widget.PopupWindow
import com.ixdebex.ui.tabs.LibraryFragment

/**
 * The constructor's argument order sets the action. (fragment, popup) applies ascending order.
 * (popup, fragment) closes the popup and opens a dialog wired to ClearAllListener.
 */
class PopupActionListener: View.OnClickListener {

    private val popup: PopupWindow
    private val fragment: LibraryFragment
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
        if (order == 1) fragment.applyAscending(popup, true)
        else {
            popup.dismiss()
            com.google.android.material.dialog.MaterialAlertDialogBuilder(fragment.requireContext(), 2132083905)
                .setMessage(2132017257)
                .setPositiveButton(2132018168, ClearAllListener(fragment))
                .create()
                .show()
        }
    }
}
