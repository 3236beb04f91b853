/*
 * Routes a click to one of six behaviours chosen by caseIndex, casting owner to whatever that case
 * needs. Cases 0 and 1 navigate away from the onboarding and Wi-Fi completion screens, and case 2
 * sends CENTER to the remote. Case 3 advances the firmware update according to its current state,
 * and case 4 builds and shows the library filter popup. Any other index stops an ImagePulse and
 * restarts the animator matching the tapped view.
 */
package app.onboarding.nav

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.animation.ImagePulse
import app.improv.HoldDirection
import app.improv.ImprovState
import app.navigation.PopupFilterListener
import app.store.observers.ActionClickListener
import app.store.observers.ModeClickListener
import app.update.UpdateState
import app.viewmodel.RemoteUpdateRestartScan
import com.google.android.material.button.MaterialButton
import com.ixdebex.R
import com.ixdebex.ui.onboading.OnboardingCompletedFragment
import com.ixdebex.ui.onboading.WifiSetupCompletedFragment
import com.ixdebex.ui.remote.RemoteFragment
import com.ixdebex.ui.remote.RemoteUpdateFragment
import com.ixdebex.ui.tabs.LibraryFragment
import kotlinx.coroutines.launch

class ScreenClickListener(val owner: Any, val caseIndex: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        var imagePulse: ImagePulse
        var directions: NavDirections
        when (caseIndex) {
            0x0 -> {
                NavHostFragment.findNavController(owner as OnboardingCompletedFragment).navigate(ActionOnlyNavDirections(R.id.action_navigation_onboarding_completed_to_navigation_home))
            }
            0x1 -> {
                owner as WifiSetupCompletedFragment
                // During onboarding the next screen receives the onboarding flag
                if (owner.navArgs.value.isOnboarding) {
                    // Only this branch's directions carry arguments, so isOnboarding=true is added
                    // to them before navigate reads them.
                    val onboardingAction = ActionNavigateWifiSetupCompleteToNewslettersDirections()
                    directions = onboardingAction
                    onboardingAction.arguments.put("isOnboarding", true)
                } else {
                    // Outside onboarding it goes straight to the reader with no arguments.
                    directions = ActionOnlyNavDirections(R.id.action_navigation_wifi_setup_complete_to_navigation_reader)
                }
                NavHostFragment.findNavController(owner).navigate(directions)
            }
            0x2 -> {
                owner as RemoteFragment
                owner.viewModel.sendRemoteCommand(HoldDirection.CENTER)
            }
            0x3 -> {
                owner as RemoteUpdateFragment
                // The state is read once and the checks run in order, so the first match wins; for
                // example, Ready never reaches the connection check.
                val updateState = owner.firmwareViewModel.viewScope.value
                if (updateState == UpdateState.Ready) {
                    owner.showReady()
                } else if (updateState == UpdateState.Verified || updateState == UpdateState.Finished) {
                    // Verified and Finished both start RemoteUpdateRestartScan in the view model's
                    // scope, which is cancelled when that view model is cleared.
                    owner.firmwareViewModel.viewModelScope.launch(block = RemoteUpdateRestartScan(owner.firmwareViewModel, owner.requireContext()))
                } else if (updateState is UpdateState.Failed || updateState is UpdateState.Cancelled) {
                    // Failed and Cancelled are matched with is, so any instance of those types
                    // restarts the download.
                    owner.startFirmwareDownload()
                } else if (updateState is UpdateState.Notice) {
                    owner.firmwareViewModel.startScan(owner.requireContext())
                } else if (owner.improvViewModel.connectionState.value is ImprovState.Connected) {
                    // Reached only when no update state matched and the improv connection is
                    // Connected; otherwise the click does nothing.
                    owner.startUpdateCheck()
                }
            }
            4 -> {
                owner as LibraryFragment
                // Inflated with no parent, so the root's own layout params are not applied; the
                // PopupWindow sizes it as wrap content instead.
                val popupView = owner.layoutInflater.inflate(R.layout.home_filter_options, null, false)
                // viewId holds the id being looked up, so if a lookup returns null the exception below
                // names the view that was missing.
                var viewId = R.id.filter_all
                val allButton = ViewBindings.findChildViewById<MaterialButton>(popupView, viewId)
                if (allButton != null) {
                    viewId = R.id.filter_books

                    val booksButton = ViewBindings.findChildViewById<MaterialButton>(popupView, viewId)
                    val popupWindow: PopupWindow
                    if (booksButton != null) {
                        viewId = R.id.filter_series

                        val seriesButton = ViewBindings.findChildViewById<MaterialButton>(popupView, viewId)
                        if (seriesButton != null) {
                            // The popup wraps its content and is focusable.
                            popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                            // The popup is shown below the binding's anchor view before its
                            // buttons get listeners.
                            popupWindow.showAsDropDown(owner.binding.anchor)
                            // Each filter listener receives the fragment and the popup window;
                            // series and books both pass 1, but in different argument positions.
                            allButton.setOnClickListener(PopupFilterListener(owner, popupWindow))
                            seriesButton.setOnClickListener(ModeClickListener(1, owner, popupWindow))
                            booksButton.setOnClickListener(ActionClickListener(owner, popupWindow, 1))
                            // Returning here keeps a successful setup away from the throw.
                            return
                        }
                    }
                }
                // Only reached when a lookup failed; viewId still holds the id of that lookup.
                val resourceName = popupView.getResources().getResourceName(viewId)
                // For example, if filter_series is missing, the message ends with that view's full
                // resource name from getResourceName.
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
            else -> {
                // Any other caseIndex needs owner to be an ImagePulse, and stop() runs before
                // either animator starts, whatever view was tapped.
                imagePulse = owner as ImagePulse
                imagePulse.stop()
                // A view other than pulse_front or pulse_back only gets the stop.
                if (view.id == R.id.pulse_front) {
                    imagePulse.firstAnimator.start()
                } else if (view.id == R.id.pulse_back) {
                    imagePulse.secondAnimator.start()
                }
            }
        }

    }
}
