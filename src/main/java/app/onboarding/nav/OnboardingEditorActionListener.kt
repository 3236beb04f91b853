package app.onboarding.nav

import android.view.KeyEvent
import android.widget.TextView
import com.ixdebex.ui.onboading.WifiConnectDialog

class OnboardingEditorActionListener(private val owner: WifiConnectDialog) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // 6 is EditorInfo.IME_ACTION_DONE. An empty name is ignored, and returning false leaves
        // the event unconsumed.
        if (actionId == 6 && owner.binding.editNetworkName.getText().length > 0) {
            owner.submitCredentials(owner.binding.editNetworkName.getText().toString())
            return true
        }
        return false
    }
}
