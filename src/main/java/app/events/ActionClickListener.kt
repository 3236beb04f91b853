/*
 * Handles a click by running one fragment action, chosen by the integer action given at
 * construction. Each branch casts target to the fragment type that its action expects, so a
 * mismatched pair throws ClassCastException at click time. The branches either launch a view-model
 * coroutine (archive toggle, Wi-Fi scan), change pairing state, or navigate. Every code other than
 * 0 through 5 falls through to ArticleFragment's send-message handler.
 */
package app.events

import kotlinx.coroutines.launch
import androidx.navigation.fragment.NavHostFragment
import com.ixdebex.model.readables.archived
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.onboarding.nav.ActionNavigatePairGlassesToNewsletters
import app.session.hideView
import app.viewmodel.ImprovScanWifiCoroutine
import app.viewmodel.SetArchivedAction
import com.ixdebex.R
import com.ixdebex.ui.ReadableFragment
import com.ixdebex.ui.onboading.PairGlassesFragment
import com.ixdebex.ui.onboading.WifiSetupFragment
import com.ixdebex.ui.remote.RemoteFragment
import com.ixdebex.ui.tabs.LibraryFragment
import com.ixdebex.ui.tabs.StoreFragment
import io.intercom.android.sdk.helpcenter.articles.ArticleFragment

/**
 * Fields are only read at click time, so target and action must already match when the listener is
 * attached.
 */
class ActionClickListener(val target: Fragment, val action: Int) : View.OnClickListener{

    override fun onClick(v: View) {
        when (action) {
            0 -> (target as ReadableFragment).let {
                val viewModel = it.viewModel
                val readableBase = it.navArgs.readableBase
                // Inverts the current flag: a readable with archived = true is sent with false,
                // which unarchives it.
                val archive = !it.navArgs.readableBase.archived
                viewModel.viewModelScope.launch(block = SetArchivedAction(viewModel, readableBase, archive, null))
            }
            1 -> (target as PairGlassesFragment).let {
                if (it.viewModel.isPairingAvailable()) {
                    it.viewModel.startPairing(it.requireContext(), it.pairingMode)
                } else {
                    it.viewModel.stopPairing()
                    it.showErrorState()
                    val navController = NavHostFragment.findNavController(it)
                    val directions = ActionNavigatePairGlassesToNewsletters()
                    // The flag is written into the directions' argument bundle before navigate()
                    // reads it.
                    directions.arguments.put("isOnboarding", true)
                    navController.navigate(directions)
                }
            }
            2 -> (target as WifiSetupFragment).let {
                // Running UI and scan jobs are cancelled and the progress view hidden before a
                // fresh scan coroutine starts on the view model's scope.
                it.uiJob?.cancel(null)
                it.scanJob?.cancel(null)
                hideView(it.binding.progress)
                val viewModel = it.viewModel
                viewModel.viewModelScope.launch(block = ImprovScanWifiCoroutine(viewModel, null))
            }
            3 -> (target as RemoteFragment).let {
                // Going through the dispatcher lets any registered back callbacks run before the
                // default back behaviour.
                it.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            4 -> (target as LibraryFragment).let {
                val directions = androidx.navigation.ActionOnlyNavDirections(R.id.action_search)
                NavHostFragment.findNavController(it).navigate(directions)
            }
            5 -> (target as StoreFragment).let {
                it.binding.input.setText("")
            }
            else -> ArticleFragment.onSendMessageClick(target as ArticleFragment, v)
        }
    }
}
