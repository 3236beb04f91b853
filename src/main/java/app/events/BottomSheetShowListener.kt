/*
 * Opens a bottom sheet dialog fully expanded by setting its sheet container's behavior state when
 * the dialog shows.
 */
package app.events

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class BottomSheetShowListener : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        // Throws ClassCastException for any other dialog type; a missing sheet view is skipped by
        // the safe call.
        val dialog = di as BottomSheetDialog
        dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
