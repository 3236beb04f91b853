/*
 * Drives a PairGlassesFragment's onboarding screen from three view model flows while the fragment
 * is resumed. Connection states pick which texts, buttons, pulse image and video are visible.
 * Notify events record a connection attempt and may start a bind task. Navigation events switch
 * the screen to its bound state. The fragment's flags videoPrepared, connectionAttempted and
 * glassesPaired carry state between these collectors and the video's prepared listener, and every
 * view change goes through fragment.binding.
 */
package app.onboarding.nav

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.improv.ImprovState
import app.session.hideIndicator
import app.session.hideView
import app.session.logTag
import app.session.showView
import app.viewmodel.BindToUser
import app.viewmodel.BlinkLedTask
import com.ixdebex.R
import com.ixdebex.ui.onboading.PairGlassesFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Keeps no state of its own; all shared state it reads or writes lives on the fragment or its view
 * model.
 */
class SetupObserversCollector(private val fragment: PairGlassesFragment) {
    suspend fun collect() {
        // collect() suspends until the fragment's view is destroyed. The three collectors start each time
        // the fragment reaches RESUMED and are cancelled when it drops below it, so every resume
        // re-collects each flow from scratch.
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            launch {
                // With collectLatest, a newer state cancels an unfinished handler for an older
                // one, so only the latest state's layout is applied.
                fragment.viewModel.connectionStateFlow.collectLatest { state ->
                    when (state) {
                        ImprovState.Scanning -> {
                            fragment.onBluetoothEnabled()
                        }

                        ImprovState.Connecting -> {
                            fragment.stopImagePulse()
                            // Connecting clears the status line and shows body and subtitle hints
                            // with a cancel action, hiding the confirm button.
                            fragment.binding.statusText.text = ""
                            fragment.binding.bodyText.setText(R.string.onboarding_hint_scanning)
                            fragment.binding.subtitleText.setText(R.string.onboarding_hint_connecting)
                            fragment.binding.btnAction.setText(R.string.main_cancel)
                            fragment.binding.bodyText.showView()
                            fragment.binding.subtitleText.showView()
                            fragment.binding.btnAction.showView()
                            fragment.binding.btnConfirm.hideView()
                        }

                        // Failed is what a running scan sets (ImprovManagerBridge.onImprovScanning): the scan is shown.
                        ImprovState.Failed -> {
                            fragment.binding.video.hideView()
                            fragment.binding.imagePulse.showView()
                            // The pulse animator starts here and is stopped again by the Enabled
                            // branch and the navigation collector.
                            fragment.imagePulseAnimator.start()

                            fragment.binding.statusText.setText(R.string.onboarding_hint_scanning)
                            fragment.binding.bodyText.hideView()
                            fragment.binding.btnAction.setText(R.string.main_cancel)
                            fragment.binding.subtitleText.hideView()
                            fragment.binding.btnConfirm.hideView()
                        }

                        ImprovState.Connected -> {
                            fragment.showErrorState()
                        }

                        ImprovState.Idle -> {
                            fragment.binding.statusText.text = ""
                            fragment.binding.bodyText.setText(R.string.status_connected)
                            fragment.binding.subtitleText.setText(R.string.status_select_connection)
                            fragment.binding.btnAction.setText(R.string.main_cancel)
                            fragment.binding.bodyText.showView()
                            fragment.binding.subtitleText.showView()
                            fragment.binding.btnAction.showView()
                            fragment.binding.btnConfirm.hideView()
                            // resetUi runs after the texts and visibility set above, so anything
                            // it changes overrides them.
                            fragment.resetUi()

                        }

                        is ImprovState.Enabled -> {
                            // An Enabled state with enabled false does nothing, leaving the UI as
                            // the previous state left it.
                            if (state.enabled) {
                                fragment.binding.statusText.text = ""
                                fragment.binding.video.showView()
                                fragment.binding.imagePulse.hideView()

                                // end() moves the pulse animation to its final values before
                                // cancel() stops it, so the hidden image is not left mid-pulse.
                                fragment.imagePulseAnimator.end()
                                fragment.imagePulseAnimator.cancel()
                                // The prepared listener is set again on each enabled state,
                                // replacing any listener from an earlier round.
                                fragment.binding.video.setOnPreparedListener(PairGlassesPreparedListener(fragment))
                                val builder = SpannableStringBuilder()
                                val imageSpan = ImageSpan(
                                    fragment.requireContext(),
                                    R.drawable.ic_eyedrops, ImageSpan.ALIGN_CENTER
                                )
                                builder.append(fragment.getString(R.string.hint_push_eyedrops))
                                // The span covers the first character only, so that character of
                                // hint_push_eyedrops is drawn as the eyedrops icon. The string
                                // must be at least one character long, or setSpan throws.
                                builder.setSpan(
                                    imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                )
                                fragment.binding.bodyText.text = builder
                                fragment.binding.bodyText.showView()
                                fragment.binding.subtitleText.hideView()
                                fragment.binding.btnConfirm.showView()
                                fragment.binding.btnAction.setText(R.string.find_device)
                                fragment.binding.btnConfirm.setText(R.string.onboarding_hint_available)
                                fragment.binding.btnAction.showView()

                                // Both flags are reset so a new pairing round starts with the
                                // video not prepared and no attempt recorded. The notify collector
                                // reads videoPrepared.
                                fragment.videoPrepared.set(false)
                                fragment.connectionAttempted.set(false)
                                // BlinkLedTask runs in the view model's scope, so pausing the
                                // fragment does not cancel it.
                                fragment.viewModel.viewModelScope.launch(block = BlinkLedTask(fragment.viewModel))

                            }
                        }

                        is ImprovState.PermissionsRequired -> {
                            fragment.showPermissionsRequired(state.permissions)
                        }
                    }
                }
            }

            launch {
                fragment.viewModel.notifyEventsFlow.collectLatest {
                    // The attempt is recorded before any check, so it is kept even when the video
                    // is not prepared yet.
                    fragment.connectionAttempted.set(true)
                    logTag(this)
                    // Binding starts only when the video is prepared and the view model reports a
                    // connection. Otherwise the event only sets the flag above.
                    if (fragment.videoPrepared.get()) {
                        if (fragment.viewModel.isConnected()) {
                            // Like the LED task, BindToUser runs in viewModelScope and outlives
                            // this collector.
                            fragment.viewModel.viewModelScope.launch(block = BindToUser(fragment.viewModel))
                        }
                    }
                }
            }
            launch {
                fragment.viewModel.navigationEventsFlow.collectLatest {
                    // Update the UI
                    fragment.glassesPaired.set(true)
                    logTag(fragment)
                    fragment.binding.statusText.text = fragment.getString(R.string.status_glasses_bound)
                    fragment.binding.bodyText.text = ""
                    fragment.binding.btnConfirm.setText(R.string.get_started)
                    fragment.binding.ledBlinkIndicator.hideIndicator()
                    fragment.binding.btnConfirm.showView()
                    fragment.binding.btnAction.hideView()
                    // Playback is stopped but the video stays visible, while the pulse image is
                    // hidden and its animator stopped as in the Enabled branch.
                    fragment.binding.video.stopPlayback()
                    fragment.binding.video.showView()
                    fragment.binding.imagePulse.hideView()
                    fragment.imagePulseAnimator.end()
                    fragment.imagePulseAnimator.cancel()
                }
            }
        }
    }
}
