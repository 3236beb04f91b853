/*
 * Clears the SSID field's error on a WifiConnectDialog and hides its status text after each edit;
 * the other two callbacks do nothing.
 */
package app.onboarding.nav

import android.text.Editable
import android.text.TextWatcher
import app.session.hideView
import com.ixdebex.ui.onboading.WifiConnectDialog

class ClearErrorTextWatcher(private val owner: WifiConnectDialog) : TextWatcher {
    /**
     * This runs after every change, so an error set by a failed submit disappears as soon as the
     * user types again.
     */
    override fun afterTextChanged(editable: Editable?) {
        owner.binding.layoutSsid.setError(null)
        hideView(owner.binding.txtStatus)
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
