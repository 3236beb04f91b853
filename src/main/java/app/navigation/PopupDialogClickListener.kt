package app.navigation

import android.view.View
import android.widget.PopupWindow
import com.ixdebex.ui.tabs.LibraryFragment

class PopupDialogClickListener(
    private val popup: PopupWindow,
    private val fragment: LibraryFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The popup closes before the dialog opens. Archiving runs from ConfirmActionListener, not
        // here.
        popup.dismiss()
        com.google.android.material.dialog.MaterialAlertDialogBuilder(fragment.requireContext(), 2132083905)
            .setMessage(2132017256)
            .setPositiveButton(2132018168, ConfirmActionListener(fragment))
            .create()
            .show()
    }
}
