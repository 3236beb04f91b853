/*
 * Maps each connection state from the view model onto the remote screen: status text, action
 * button label and visibility, progress indicator and the five direction buttons. Scanning and
 * PermissionsRequired leave the views as they are and instead start a scan or ask for permissions.
 * The other view-updating branches call disableActions, except Enabled with a true flag, which
 * turns the direction buttons on itself.
 */
package app.remote.observers

import app.improv.ImprovState
import app.improv.ScanType
import app.session.hideIndicator
import app.session.hideView
import app.session.showIndicator
import app.session.showView
import com.ixdebex.R
import com.ixdebex.ui.remote.RemoteFragment

/**
 * Called by collectUiState once per collected state, so each branch must set every view it depends
 * on and not rely on an earlier branch.
 */
fun RemoteFragment.applyRemoteState(state: ImprovState?) {
    when (state) {
        ImprovState.Idle -> {
            hideIndicator(binding.progressIndicator)
            binding.statusText.setText(R.string.remote_connect_device)
            binding.actionButton.setText(R.string.connect)
            showView(binding.actionButton)
            disableActions()
            // autoConnect is one-shot: it is cleared before connectDevice runs, so a later return
            // to Idle, such as after a disconnect, does not connect again.
            if (autoConnect) {
                autoConnect = false
                connectDevice()
            }
        }

        ImprovState.Failed -> {
            showIndicator(binding.progressIndicator)
            binding.statusText.setText(R.string.remote_device_not_found)
            hideView(binding.actionButton)
            disableActions()
        }

        ImprovState.Connected -> {
            hideIndicator(binding.progressIndicator)
            binding.statusText.setText(R.string.remote_status_connected)
            binding.actionButton.setText(R.string.remote_disconnect)
            showView(binding.actionButton)
            disableActions()
        }

        // Only starts an active scan, so the views keep whatever the previous state set.
        ImprovState.Scanning -> {
            viewModel.startScan(requireContext(), ScanType.Active)
        }

        ImprovState.Connecting -> {
            hideIndicator(binding.progressIndicator)
            binding.statusText.setText(R.string.remote_status_connected)
            binding.actionButton.setText(R.string.remote_cancel)
            showView(binding.actionButton)
            disableActions()
        }

        is ImprovState.PermissionsRequired -> {
            // The permissions to request come from the state itself.
            askForPermissions(state.permissions)
        }

        is ImprovState.Enabled -> {
            if (state.enabled) {
                binding.statusText.text = getString(R.string.remote_remote_is_ready)
                hideIndicator(binding.progressIndicator)
                hideView(binding.actionButton)
                // This is the only place that enables the direction buttons and restores their
                // full alpha; every other view-updating branch calls disableActions instead.
                with(binding) {
                    centerButton.isEnabled = true
                    centerButton.alpha = 1f
                    northButton.isEnabled = true
                    northButton.alpha = 1f
                    southButton.isEnabled = true
                    southButton.alpha = 1f
                    westButton.isEnabled = true
                    westButton.alpha = 1f
                    eastButton.isEnabled = true
                    eastButton.alpha = 1f
                }
            } else {
                binding.statusText.text = getString(R.string.remote_remote_is_not_ready)
                showIndicator(binding.progressIndicator)
                hideView(binding.actionButton)
                disableActions()
            }
        }

        // A null state leaves every view unchanged.
        null -> {}
    }
}
