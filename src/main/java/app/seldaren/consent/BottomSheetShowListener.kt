/*
 * When the dialog is shown, finds the Material bottom-sheet container and sets its behavior to
 * expanded, so the sheet opens fully instead of at its collapsed height.
 */
package app.seldaren.consent

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface) {
        // The cast throws ClassCastException if this listener is attached to any dialog other than
        // a BottomSheetDialog.
        val bottomSheetDialog = dialog as BottomSheetDialog

        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
            R.id.design_bottom_sheet
        )

        // If the container is not found, nothing is changed and the sheet keeps its default state.
        bottomSheet?.let {
            BottomSheetBehavior.from(it).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
