/*
 * Handles clicks for several screens, with kind choosing both the action and the type target is
 * cast to: 0 checks and submits Wi-Fi credentials, 1 checks and submits a new name, 2 goes back,
 * and 3 toggles a search container. A target that does not match its kind makes the cast throw
 * ClassCastException, and any other kind does nothing.
 */
package app.onboarding.nav

import android.view.View
import app.seldaren.consent.SeldaRenNameUpdateFragmentDialog
import com.ixdebex.R
import com.ixdebex.ui.onboading.WifiConnectDialog
import com.ixdebex.ui.remote.RemoteInfoFragment
import com.ixdebex.ui.tabs.LibraryFragment

class ClickActionListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // allValid lets both fields be checked before deciding, so an empty SSID and an empty
        // password are both flagged in a single click.
        var allValid = true
        when (kind) {
            0 -> {
                val owner = target as WifiConnectDialog
                if (owner.binding.editSsid.getText() == null || owner.binding.editSsid.getText().length == 0) {
                    owner.binding.layoutSsid.setError(owner.getString(R.string.error))
                    allValid = false
                }
                if (owner.binding.editPassword.getText() == null || owner.binding.editPassword.getText().length == 0) {
                    owner.binding.layoutPassword.setError(owner.getString(R.string.error))
                    allValid = false
                }
                if (allValid) {
                    // Credentials reach the view model only when both fields are non-empty.
                    owner.viewModel.setWifiCredentials(owner.binding.editSsid.getText().toString(), owner.binding.editPassword.getText().toString())
                }
            }
            1 -> {
                val owner = target as SeldaRenNameUpdateFragmentDialog
                if (owner.binding.editName.getText() == null || owner.binding.editName.getText().length == 0) {
                    owner.binding.layoutName.setError("Required")
                    // The error is enabled here so that it can later be turned off by disabling
                    // it.
                    owner.binding.layoutName.setErrorEnabled(true)
                } else {
                    owner.viewModel.updateSeldaRenName(owner.binding.editName.getText().toString())
                }
            }
            2 -> {
                (target as RemoteInfoFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            3 -> {
                val owner = target as LibraryFragment
                // Each click toggles the search container.
                val isVisible = owner.binding.containerSearch.getVisibility() == View.VISIBLE
                owner.binding.containerSearch.setVisibility(if (isVisible) View.GONE else View.VISIBLE)
            }
        }
    }
}
