/*
 * Handles the result of the Bluetooth-enable request that PermissionActivity registers. A
 * RESULT_OK hands control back through onBluetoothEnabled. Any other result shows a dialog.
 */
package app.events

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import com.ixdebex.R

class CallbackAdapter(private val activity: PermissionActivity) :
    androidx.activity.result.ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.onBluetoothEnabled()
        } else {
            // Any result other than RESULT_OK, including the user backing out, lands here. The OK
            // button has a null listener, so it only dismisses the dialog.
            AlertDialog.Builder(
                activity.requireContext(),
                R.style.ThemeOverlay_App_MaterialAlertDialog
            )
                .setMessage(R.string.permission_code_denied)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}
