package app.onboarding.nav

import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.widget.LinearLayoutCompat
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

/**
 * caseIndex picks the branch, and owner must be the fragment type that branch casts to, or the
 * cast throws ClassCastException.
 */
class ScreenClickListener(val owner: Any, val caseIndex: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        var imagePulse: ImagePulse
        var bundle3: NavDirections
        when (caseIndex) {
            0x0 -> {
                NavHostFragment.findNavController(owner as OnboardingCompletedFragment).navigate(ActionOnlyNavDirections(2131361879))
            }
            0x1 -> {
                owner as WifiSetupCompletedFragment
                // During onboarding the next screen receives the onboarding flag
                if (owner.navArgs.value.isOnboarding) {
                    val onboardingAction = WifiSetupCompletedOnboardingAction()
                    bundle3 = onboardingAction
                    onboardingAction.argumentMap.put("isOnboarding", true)
                } else {
                    bundle3 = ActionOnlyNavDirections(2131361892)
                }
                NavHostFragment.findNavController(owner).navigate(bundle3)
            }
            0x2 -> {
                owner as RemoteFragment
                owner.viewModel.sendRemoteCommand(HoldDirection.CENTER)
            }
            0x3 -> {
                owner as RemoteUpdateFragment
                // The checks run in order: Ready first, then Verified or Finished, then Failed or
                // Cancelled, then Notice. Only when none match and the reader is Connected does an
                // update check start. Any other state does nothing.
                val holdFnValue = owner.firmwareViewModel.viewScope.dfuThread.value as UpdateState
                if (holdFnValue == UpdateState.Ready) {
                    owner.showReady()
                } else if (holdFnValue == UpdateState.Verified || holdFnValue == UpdateState.Finished) {
                    owner.firmwareViewModel.viewModelScope.launch(block = RemoteUpdateRestartScan(owner.firmwareViewModel, owner.requireContext()))
                } else if (holdFnValue is UpdateState.Failed || holdFnValue is UpdateState.Cancelled) {
                    owner.startFirmwareDownload()
                } else if (holdFnValue is UpdateState.Notice) {
                    owner.firmwareViewModel.startScan(owner.requireContext())
                } else if (owner.improvViewModel.connectionState.value is ImprovState.Connected) {
                    owner.startUpdateCheck()
                }
            }
            4 -> {
                owner as LibraryFragment
                val inflate = owner.layoutInflater.inflate(R.layout.home_filter_options, null, false)
                // i holds the id being looked up, so if a lookup returns null the exception below
                // names the view that was missing.
                var i = 2131362166
                val materialButton = ViewBindings.findChildViewById<MaterialButton>(inflate, i)
                if (materialButton != null) {
                    i = 2131362167

                    val materialButton1 = ViewBindings.findChildViewById<MaterialButton>(inflate, i)
                    val popupWindow: PopupWindow
                    if (materialButton1 != null) {
                        i = 2131362168

                        val bindedView = ViewBindings.findChildViewById<MaterialButton>(inflate, i)
                        if (bindedView != null) {
                            // -2 is wrap content for width and height, and true makes the popup
                            // focusable.
                            popupWindow = PopupWindow(inflate as LinearLayoutCompat, -2, -2, true)
                            popupWindow.showAsDropDown(owner.binding.anchor)
                            // Listeners are attached only after all three buttons were found, and
                            // each one receives the popup window.
                            materialButton.setOnClickListener(PopupFilterListener(owner, popupWindow))
                            bindedView.setOnClickListener(ModeClickListener(1, owner, popupWindow))
                            materialButton1.setOnClickListener(ActionClickListener(owner, popupWindow, 1))
                            return
                        }
                    }
                }
                // Only reached when a lookup failed; i still holds the id of that lookup.
                val resourceName = inflate.getResources().getResourceName(i)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
            else -> {
                // Any caseIndex other than 0 to 4 expects owner to be an ImagePulse.
                imagePulse = owner as ImagePulse
                // stop runs on every click before an animator starts. A view with neither id only
                // stops it.
                imagePulse.stop()
                if (view.id == 2131362135) {
                    imagePulse.firstAnimator.start()
                } else if (view.id == 2131362134) {
                    imagePulse.secondAnimator.start()
                }
            }
        }

    }
}
