package app.events

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.session.hideView
import app.session.showIndicator
import app.viewmodel.BindToUser
import app.seldaren.consent.ConsentBottomSheetFragment
import app.seldaren.consent.SeldaRenNameUpdateFragmentDialog
import com.ixdebex.ui.ReadableFragment
import com.ixdebex.ui.onboading.PairGlassesFragment
import com.ixdebex.ui.onboading.PairGlassesFragmentDirections
import kotlinx.coroutines.launch

/**
 * The app's branches of the R8-merged MultiClickListener (MultiClickListener.kt, left out of the build: its
 * other branches are Intercom's, Material's and Play services' own code), under the call form the screens use:
 * action 0 is the readable screen's back button, 1 the pairing screen's confirm, 2 the consent sheet's "update my name".
 */
fun MultiClickListener(target: Any, action: Int) = View.OnClickListener {
    when (action) {
        0 -> (target as ReadableFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
        // Paired glasses go on; once the LED blinked they are bound to the user; before that the
        // binding waits for the blink (SetupObserversCollector) behind the progress indicator.
        1 -> (target as PairGlassesFragment).let {
            if (it.glassesPaired.get()) {
                it.findNavController().navigate(PairGlassesFragmentDirections.actionNavOnboarding(it.navArgs))
            } else if (it.connectionAttempted.get()) {
                it.viewModel.viewModelScope.launch(block = BindToUser(it.viewModel))
            } else {
                it.videoPrepared.set(true)
                hideView(it.binding.imageContainer)
                hideView(it.binding.textContainer)
                showIndicator(it.binding.progress)
            }
        }
        2 -> (target as ConsentBottomSheetFragment).let {
            SeldaRenNameUpdateFragmentDialog().show(
                it.childFragmentManager, SeldaRenNameUpdateFragmentDialog::class.java.name
            )
        }
    }
}
