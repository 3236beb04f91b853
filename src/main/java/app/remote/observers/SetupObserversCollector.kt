/*
 * Binds the views of a RemoteInfoFragment to flows from its improvViewModel and firmwareViewModel.
 * repeatOnLifecycle starts the block each time the fragment reaches CREATED and cancels it when
 * the fragment drops below that state. Each launch inside the block collects one flow in its own
 * child coroutine, so all collectors run side by side and are cancelled together. Several
 * collectors write to the same binding views, so the text shown is whichever collector wrote last.
 * collectLatest cancels a handler that is still running when a newer value arrives.
 */
package app.remote.observers

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.improv.ImprovState
import app.session.hideView
import app.session.showView
import app.viewmodel.PageTurnerStatsFetcher
import com.ixdebex.R
import com.ixdebex.model.firmware.ModelFirmware
import com.ixdebex.ui.remote.RemoteInfoFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SetupObserversCollector(private val fragment: RemoteInfoFragment) {

    /**
     * Must be called from a coroutine. It suspends until the fragment's lifecycle is destroyed or
     * the caller is cancelled, and each call starts its own set of collectors.
     */
    suspend fun run() {
        fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // Observe percentage value
            launch {
                fragment.improvViewModel.credentialsFlow.collectLatest { credential ->
                    credential?.let {
                        // Null values are skipped, so the label keeps its last text. For example,
                        // 42 is shown as "42%".
                        fragment.binding.txtPercentage.text = "$it%"
                    }
                }
            }

            // Observe current version
            launch {
                fragment.improvViewModel.ssidStateFlow.collectLatest { ssid ->
                    ssid?.let {
                        // For example, "1.2.0" is shown as "v1.2.0".
                        fragment.binding.txtCurrentVersion.text = "v$it"
                        // downloadFirmware runs on every non-null value here and is also called by
                        // the latest-firmware collector, so it can run more than once per screen.
                        fragment.downloadFirmware()
                    }
                }
            }

            // Observe command results
            launch {
                fragment.improvViewModel.resultEventsFlow.collectLatest { success ->
                    if (success) {
                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.send_command_success),
                            Toast.LENGTH_SHORT
                        ).show()
                        // After a successful command, these placeholders stay until the percentage
                        // and version flows emit new non-null values.
                        fragment.binding.txtCurrentVersion.text = "..."
                        fragment.binding.txtPercentage.text = "-%"
                        // Both buttons stay hidden until something calls showView on them again.
                        // The unpair button is shown again only by an Enabled(true) connection
                        // state.
                        fragment.binding.btnUpdate.hideView()
                        fragment.binding.btnUnpairRemote.hideView()
                    } else {
                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.send_command_failed),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            // Observe latest firmware
            launch {
                fragment.firmwareViewModel.downloadProgress.collectLatest { model: ModelFirmware? ->
                    model?.let {
                        // The firmware version is passed as the format argument of the
                        // firmware_label string resource.
                        val firmwareLabel = fragment.getString(R.string.firmware_label, it.version)
                        fragment.binding.txtLatestVersion.text = firmwareLabel
                        fragment.downloadFirmware()
                    }
                }
            }

            // Toggle the update section against the latest version label
            launch {
                // true shows the update section and hides the latest-version label, and false does
                // the reverse. This collector never leaves both views visible.
                fragment.firmwareViewModel.firmwareInfo.collectLatest { isUpdated ->
                    if (isUpdated) {
                        fragment.binding.updateAvailableView.visibility = View.VISIBLE
                        fragment.binding.txtLatestVersion.hideView()
                    } else {
                        fragment.binding.updateAvailableView.visibility = View.GONE
                        fragment.binding.txtLatestVersion.showView()
                    }
                }
            }

            // Observe refresh events
            launch {
                fragment.firmwareViewModel.refreshEventsFlow.collectLatest { shouldUpdate ->
                    if (shouldUpdate) {
                        // The current value is read directly instead of being collected. The retry
                        // button appears only if a firmware model is already known when the
                        // refresh event arrives, and false events do nothing.
                        if (fragment.firmwareViewModel.downloadProgress.value != null) {
                            fragment.showRetryButton()
                        }
                    }
                }
            }

            // Observe Improv connection state
            launch {
                fragment.improvViewModel.connectionStateFlow.collectLatest { state ->
                    when (state) {
                        // Scanning triggers connect.
                        ImprovState.Scanning -> fragment.connect()
                        ImprovState.Idle -> {
                            fragment.setLoadingVisible(false)
                            fragment.showStatus(
                                titleRes = R.string.common_disconnect_from_device_title,
                                descriptionRes = R.string.common_disconnect_from_device_description
                            )
                            fragment.onDisconnected()
                        }
                        is ImprovState.PermissionsRequired -> {
                            fragment.onPermissionsRequired(state.permissions)
                        }
                        ImprovState.Failed -> {
                            // Failed is the only state here that turns the loading indicator on.
                            // It also hides the status texts instead of filling them.
                            fragment.setLoadingVisible(true)
                            fragment.binding.txtStatusTitle.hideView()
                            fragment.binding.txtStatusDescription.hideView()
                        }
                        ImprovState.Connected -> {
                            fragment.setLoadingVisible(false)
                            fragment.showStatus(
                                titleRes = R.string.common_connection_status_connected,
                                descriptionRes = R.string.common_connected_to_device
                            )
                        }
                        is ImprovState.Enabled -> {
                            if (state.enabled) {
                                // This is launched in the view model's scope, so it is not
                                // cancelled when this lifecycle block is. Enabled(false) leaves
                                // the unpair button as it was.
                                fragment.improvViewModel.viewModelScope.launch {
                                    PageTurnerStatsFetcher(fragment.improvViewModel)
                                }
                                fragment.binding.btnUnpairRemote.showView()
                            }
                        }
                        ImprovState.Connecting -> {
                            fragment.setLoadingVisible(false)
                            fragment.showStatus(
                                titleRes = R.string.common_connecting_title,
                                descriptionRes = R.string.common_please_wait_short
                            )
                        }
                    }
                }
            }
        }
    }
}
