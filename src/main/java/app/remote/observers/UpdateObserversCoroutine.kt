/*
 * Drives the remote update screen from three flows: update states from firmwareViewModel,
 * connection states from improvViewModel, and device events from firmwareViewModel.
 * setupUpdateObservers runs one collector for each flow, side by side, inside repeatOnLifecycle.
 * They start when the view lifecycle reaches CREATED and are cancelled when it drops below that
 * state. Update states set the binding's title, subtitle and progress bar. Improv states start the
 * firmware scan or the update check. Each device event stops scanning and connects to that device,
 * using the file path from the navigation arguments.
 */
package app.remote.observers

import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.improv.ImprovState
import app.session.ApplicationScopes
import app.session.hideView
import app.session.logTag
import app.session.showView
import app.update.UpdateState
import app.viewmodel.DisconnectForRemoteUpdateTask
import app.viewmodel.StopScanTask
import com.ixdebex.R
import com.ixdebex.ui.remote.RemoteUpdateFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The call only returns once the view lifecycle is destroyed, because repeatOnLifecycle suspends
 * until then. A caller therefore has to launch it in its own coroutine rather than run it inline
 * before other work.
 */
private suspend fun RemoteUpdateFragment.setupUpdateObservers() {
    // Using CREATED rather than STARTED keeps all three collectors running while the fragment is
    // stopped but its view still exists.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        // Handle Firmware ViewModel state
        launch {
            // No branch suspends; each one only sets views or launches work elsewhere. So
            // collectLatest applies every state fully before it takes the next one.
            firmwareViewModel.viewScope.collectLatest { state ->
                when (state) {
                    is UpdateState.Idle -> { /* Do nothing */
                    }

                    is UpdateState.Notice -> showNotice(state.messageRes)
                    is UpdateState.Installed -> {
                        showDevice(state.devices)
                        binding.progress.visibility = View.GONE
                        binding.title.text = getString(R.string.device_title_speaker)
                        showView(binding.subtitle)
                        // The disconnect is launched in the application scope so that it is not
                        // cancelled when this collector is torn down with the view lifecycle.
                        ApplicationScopes.applicationScope.launch {
                            DisconnectOperation(this@setupUpdateObservers)
                        }
                    }

                    is UpdateState.Preparing -> {
                        showDevice(state.devices)
                        binding.progress.visibility = View.VISIBLE
                        binding.title.text = getString(R.string.prepare_upgrade)
                        showView(binding.subtitle)
                    }

                    is UpdateState.Transferring -> {
                        showDevice(state.devices)
                        binding.progress.visibility = View.VISIBLE
                        binding.title.text = getString(R.string.upgrading_transferring)
                        showView(binding.subtitle)
                    }

                    is UpdateState.Verified -> {
                        binding.title.text = getString(R.string.ready_device)
                        binding.subtitle.text = getString(R.string.update_available)
                        binding.progress.visibility = View.GONE
                        hideView(binding.subtitle)
                    }

                    is UpdateState.Finished -> {
                        binding.title.text =
                            getString(R.string.restart_resume)
                        binding.subtitle.text = getString(R.string.update_available)
                        binding.progress.visibility = View.GONE
                        hideView(binding.subtitle)
                    }

                    is UpdateState.Rebooting -> {
                        showDevice(state.devices)
                        binding.progress.visibility = View.VISIBLE
                        binding.title.text = getString(R.string.rebooting)
                        showView(binding.subtitle)
                    }

                    is UpdateState.Cancelled -> {
                        showDevice(state.devices)
                        binding.progress.visibility = View.GONE
                        binding.title.text = "Upgrade cancelled!"
                        binding.subtitle.text = getString(R.string.not_updated)
                        hideView(binding.subtitle)
                    }

                    is UpdateState.Failed -> {
                        showDevice(state.devices)
                        binding.progress.visibility = View.GONE
                        // The text falls back to "Unknown" when either the throwable or its
                        // message is null. For example, an exception whose message is "timeout"
                        // shows "Error timeout", and a null throwable shows "Error Unknown".
                        val message = state.throwable?.message ?: "Unknown"
                        binding.title.text = "Error $message"
                        binding.subtitle.text = getString(R.string.upgrade_failed)
                        hideView(binding.subtitle)
                    }

                    is UpdateState.Validating -> { /* Do nothing */ }

                    is UpdateState.Downloading -> {
                        showDevice(state.devices)
                        binding.progress.visibility = View.VISIBLE
                        binding.title.text = getString(R.string.downloading_files)
                        showView(binding.subtitle)
                    }

                    is UpdateState.Ready -> showErrorState()

                    is UpdateState.Reset -> showChecking()

                    // Pending and Initial are matched by equality as objects, not with is. Like
                    // Idle and Validating, they leave the screen unchanged.
                    UpdateState.Pending -> { /* Do nothing */
                    }

                    UpdateState.Initial -> { /* Do nothing */
                    }

                    is UpdateState.Uploading -> {
                        showDevice(state.devices)
                        binding.progress.visibility = View.VISIBLE
                        binding.title.text = getString(R.string.uploading_files)
                        showView(binding.subtitle)
                    }
                }
            }
        }

        // Handle Improv ViewModel events
        launch {
            improvViewModel.connectionStateFlow.collectLatest { event ->
                when (event) {
                    // An idle connection shows the same error state as UpdateState.Ready.
                    ImprovState.Idle -> showErrorState()

                    is ImprovState.PermissionsRequired -> showNotice(event.permissions)

                    // Connecting and Connected both start the scan. A Connecting then Connected
                    // sequence therefore calls startScan twice.
                    ImprovState.Connecting -> {
                        firmwareViewModel.startScan(requireContext())
                    } // Start scanning when connecting via Improv

                    ImprovState.Connected -> {
                        firmwareViewModel.startScan(requireContext())
                    }

                    is ImprovState.Enabled -> {
                        // The enabled flag reports whether services were discovered.
                        val hasDiscoveredServices = event.enabled
                        Log.d(
                            this@setupUpdateObservers.logTag(),
                            "onImprovConnected with discovered serviced $hasDiscoveredServices"
                        )
                        // The disconnect only runs when services were discovered. When the flag is
                        // false, the branch only logs.
                        if (hasDiscoveredServices) {
                            // This runs in the Improv view model's scope, so it outlives this
                            // collector but not that view model.
                            improvViewModel.viewModelScope.launch {
                                DisconnectForRemoteUpdateTask(improvViewModel)
                            }
                        }
                    }

                    // Scanning starts the update check, and Failed falls back to the checking
                    // view.
                    ImprovState.Scanning -> startUpdateCheck()

                    ImprovState.Failed -> showChecking()

                    else -> Log.d(this@setupUpdateObservers.logTag(), "onImprovStateChanged to $event")
                }
            }
        }

        // Handle Firmware ViewModel events
        launch {
            // Every emitted event triggers both steps below, whatever device the event names.
            firmwareViewModel.eventFlow.collectLatest { event ->
                firmwareViewModel.viewModelScope.launch {
                    // StopScanTask runs in a separate coroutine, so connectDevice is called
                    // without waiting for the scan to stop. This code does not fix the order
                    // between the two.
                    StopScanTask(firmwareViewModel)
                }

                // The event is passed through unchanged, together with the file path taken from
                // the fragment's navigation arguments.
                firmwareViewModel.connectDevice(
                    requireContext(),
                    event,
                    navArgs.filePath
                )
            }
        }
    }
}

/** The observers of the update screen as a block to launch. */
fun UpdateObserversCoroutine(fragment: RemoteUpdateFragment): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { fragment.setupUpdateObservers() }
