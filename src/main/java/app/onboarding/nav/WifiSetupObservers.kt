/*
 * Drives a Wi-Fi setup screen from three view-model flows: connection state, network-list events
 * and a busy flag. One suspending observe call, while the fragment is at least CREATED, launches
 * three child coroutines, each collecting one flow with collectLatest, so a newer value cancels
 * the unfinished handling of the previous one. Connection states switch binding views and texts or
 * hand off to fragment methods, network results fill the adapter, and the busy flag resets setup
 * and navigates onward. All three read or write the fragment's binding, args, scanJob and uiJob,
 * so the binding must be usable whenever a value arrives.
 */
package app.onboarding.nav

import android.os.Bundle
import android.util.Log
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.improv.ImprovNetworkListState
import app.improv.ImprovState
import app.session.ApplicationScopes
import app.session.hideView
import app.session.logTag
import app.session.showView
import app.viewmodel.improvResetSetup
import app.viewmodel.improvScanWifi
import com.ixdebex.R
import com.ixdebex.ui.onboading.WifiConnectDialog
import com.ixdebex.ui.onboading.WifiSetupFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Holds only the fragment reference and keeps no state of its own; all shared state, such as
 * scanJob and uiJob, lives on the fragment.
 */
internal class WifiSetupObservers(
    private val fragment: WifiSetupFragment
) {

    /**
     * Suspends until the fragment's lifecycle is destroyed; repeatOnLifecycle cancels the block
     * when the state falls below CREATED and reruns it if it rises again, which subscribes all
     * three flows afresh.
     */
    suspend fun observe() {
        fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
            launch {
                val vm = fragment.viewModel
                vm.connectionStateFlow.collectLatest { state ->
                    when (state) {
                        // Idle puts the idle title text in videoLayout and the idle subtitle text
                        // in title, hides image, video and progress, and shows subtitle only
                        // during onboarding.
                        ImprovState.Idle -> {
                            fragment.binding.apply {
                                image.hideView()
                                videoLayout.setText(R.string.improv_state_idle_title)
                                title.setText(R.string.improv_state_idle_subtitle)
                                videoLayout.showView()
                                title.showView()
                                videoView.hideView()
                                subtitle.isVisible = fragment.args.isOnboarding
                                progress.hideView()
                            }
                        }

                        // Failed shows no error text of its own; it puts the screen back into the
                        // scanning view.
                        ImprovState.Failed -> fragment.showScanning()
                        ImprovState.Scanning -> {
                            fragment.onBluetoothEnabled()
                        }

                        is ImprovState.Enabled -> {
                            fragment.showScanning()

                            // Only a true value starts a Wi-Fi scan, launched in viewModelScope so
                            // a later state cancelling this collectLatest block does not stop it;
                            // false leaves the scanning view up and progress untouched.
                            if (state.enabled) {
                                vm.viewModelScope.launch {
                                    vm.improvScanWifi()
                                }
                                fragment.binding.apply {
                                    progress.hideView()
                                }
                            }
                        }

                        // Connecting uses the same view layout as Idle, with the connecting title
                        // and the retrieving-networks text.
                        ImprovState.Connecting -> {
                            fragment.binding.apply {
                                image.hideView()
                                videoLayout.setText(R.string.improv_state_connecting_title)
                                title.setText(R.string.retrieving_wifi_networks)
                                videoLayout.showView()
                                title.showView()
                                videoView.hideView()
                                subtitle.isVisible = fragment.args.isOnboarding
                                progress.hideView()
                            }
                        }

                        ImprovState.Connected -> {
                            fragment.binding.apply {
                                image.hideView()
                                videoLayout.setText(R.string.improv_state_connected_title)
                                // Connected is what a scan timeout sets: the reader was not found.
                                title.setText(R.string.improv_state_idle_subtitle)
                                videoLayout.showView()
                                title.showView()
                                videoView.hideView()
                                subtitle.isVisible = fragment.args.isOnboarding
                                progress.hideView()
                            }
                        }

                        is ImprovState.PermissionsRequired -> {
                            // Permission handling is passed to the fragment with the permissions
                            // carried by this state.
                            fragment.askForPermissions(state.permissions)
                        }
                    }
                }
            }
            launch {
                val vm = fragment.viewModel
                vm.eventsFlow.collectLatest { event ->
                    when (event) {
                        // Empty always logs a scan start, but the scanning view appears only while
                        // vm.isConnected() is true; otherwise a second event records that it was
                        // ignored and the screen stays as it is.
                        ImprovNetworkListState.Empty -> {
                            fragment.analyticsManager.logEvent("Wifi Scan Started", null)
                            if (vm.isConnected()) {
                                fragment.showScanning()
                            } else {
                                fragment.analyticsManager.logEvent("Wifi Scan Ignored", null)
                            }
                        }
                        is ImprovNetworkListState.NetworksFound -> {
                            fragment.analyticsManager.logEvent("Wifi Scan Results Returned", null)

                            if (vm.isConnected()) {
                                // Cancels the fragment's scanJob, if one is set, before the result
                                // list replaces the scanning view.
                                fragment.scanJob?.cancel(null)
                                // Copies the networks into one list, so the logged summary and the
                                // adapter see the same snapshot.
                                val networks = event.networks.toList()
                                // Writes one WifiSummaryFormatter summary per network, joined by
                                // the default ", " separator.
                                Log.d(
                                    "sictiru",
                                    networks.joinToString(transform = WifiSummaryFormatter::invoke)
                                )
                                fragment.adapter.updateNetworks(networks)

                                fragment.binding.apply {
                                    image.hideView()
                                    videoLayout.hideView()
                                    title.hideView()

                                    // show recyclerview
                                    videoView.showView()
                                    subtitle.isVisible = fragment.args.isOnboarding
                                    // ApplicationScopes.scope is not tied to this fragment's
                                    // lifecycle. The check makes later result events reuse a
                                    // running UI job instead of starting another collector.
                                    if (fragment.uiJob?.isActive != true) {
                                        // The new job runs on Dispatchers.Default and is not
                                        // cancelled here when observe stops or the fragment goes
                                        // away.
                                        fragment.uiJob =
                                            ApplicationScopes.scope.launch(Dispatchers.Default) {
                                                collectUiState(fragment)
                                            }
                                    }
                                }
                                // This event is logged for every connected result, whether or not
                                // a new UI job was started.
                                fragment.analyticsManager.logEvent("Wifi Scan Results Viewed", null)
                            } else {
                                fragment.analyticsManager.logEvent("Wifi Scan Results Ignored", null)
                            }
                        }
                    }
                }
            }
            launch {
                val vm = fragment.viewModel
                vm.busyStateFlow.collectLatest { isBusy ->
                    if (isBusy) {
                        // The reset runs in viewModelScope, so it carries on even if collectLatest
                        // cancels this block or navigation leaves the screen.
                        vm.viewModelScope.launch {
                            vm.improvResetSetup()
                        }
                        // Whether the connect dialog is present decides the destination: with a
                        // dialog the completion screen; without one, newsletters during onboarding
                        // and the device screen otherwise.
                        val dialog =
                            fragment.childFragmentManager.findFragmentByTag(WifiConnectDialog::class.java.name)
                        if (dialog != null) {
                            // close the connect dialog before moving on to the completion screen
                            fragment.childFragmentManager.beginTransaction().remove(dialog).commit()
                            // Also pops the child back stack after the dialog removal is
                            // committed.
                            fragment.childFragmentManager.popBackStack()
                            logTag(fragment)
                            fragment.findNavController()
                                .navigate(
                                    ActionNavigateWifiSetupToWifiSetupCompleteDirections.actionWifiSetupToWifiSetupComplete(
                                        fragment.args.isOnboarding
                                    )
                                )
                        } else {
                        // With no dialog open, onboarding goes to newsletters with the argument
                        // fixed to true.
                        if (fragment.args.isOnboarding) {
                            logTag(fragment)
                            fragment.findNavController()
                                .navigate(
                                    ActionNavigateWifiSetupToNewslettersDirections.actionWifiSetupToNewsletters(
                                        true
                                    )
                                )
                            } else {
                                // The non-onboarding route navigates by action id with an empty
                                // Bundle, and unlike the other two routes it does not call logTag.
                                fragment.findNavController().navigate(R.id.action_navigate_wifiSetup_to_device, Bundle())
                            }
                        }
                    }
                }
            }
        }

    }


}
