package app.onboarding.nav

import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.DialogFragment
import app.seldaren.consent.SeldaRenNameUpdateFragmentDialog
import app.session.hideView
import com.ixdebex.ui.onboading.WifiConnectDialog

/**
 * Kind 0 clears the password error on WifiConnectDialog, and any other kind turns off the name
 * error on SeldaRenNameUpdateFragmentDialog. host must match kind, or the cast throws.
 */
class ErrorResetTextWatcher(private val host: DialogFragment, private val kind: Int) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0 -> {
                val dialog = host as WifiConnectDialog
                dialog.binding.layoutPassword.setError(null)
                hideView(dialog.binding.txtStatus)
            }
            else -> {
                val layout = (host as SeldaRenNameUpdateFragmentDialog).binding.layoutName
                // setErrorEnabled(false) runs only while the error is enabled, so edits with no shown
                // error do nothing.
                if (layout.isErrorEnabled) {
                    layout.setErrorEnabled(false)
                }
            }
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
    }

    private fun beforeCredentialsChanged(start: Int, before: Int, count: Int, s: CharSequence) {
    }

    private fun onCredentialsChanged(start: Int, before: Int, count: Int, s: CharSequence) {
    }

    private fun beforeNameChanged(start: Int, before: Int, count: Int, s: CharSequence) {
    }

    private fun onNameChanged(start: Int, before: Int, count: Int, s: CharSequence) {
    }
}
