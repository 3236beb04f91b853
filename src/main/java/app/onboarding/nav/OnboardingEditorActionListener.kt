/*
 * Submits the network name typed in a WifiConnectDialog when the keyboard's Done action fires.
 */
package app.onboarding.nav

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.ixdebex.ui.onboading.WifiConnectDialog

class OnboardingEditorActionListener(private val owner: WifiConnectDialog) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // An empty name is ignored, and returning false leaves the event unconsumed.
        if (actionId == EditorInfo.IME_ACTION_DONE && owner.binding.editNetworkName.getText().length > 0) {
            owner.submitCredentials(owner.binding.editNetworkName.getText().toString())
            // Returning true consumes the Done action, so the editor does not handle it any
            // further.
            return true
        }
        return false
    }
}
