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
        R5.b_2(fragment.requireContext(), 2132083905)
            .c(2132017256)
            .f(2132018168, ConfirmActionListener(fragment))
            .e()
            .show()
    }
}
