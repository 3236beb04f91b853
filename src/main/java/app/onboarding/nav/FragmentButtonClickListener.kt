/*
 * Handles a button click on one of several screens, choosing the action from the caseIndex fixed
 * at construction. Each case casts host to the fragment type it expects, so caseIndex and host
 * must match or the cast throws ClassCastException. Cases 0 to 3 navigate, call a view model or
 * swap two texts, and any other index goes to the article help-search handler.
 */
package app.onboarding.nav

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.improv.HoldDirection
import app.seldaren.consent.ConsentBottomSheetFragment
import app.session.hideView
import app.session.showView
import com.ixdebex.R
import com.ixdebex.ui.onboading.PairingIntroFragment
import com.ixdebex.ui.remote.RemoteFragment
import com.ixdebex.ui.store.StoreSubscriptionFragment
import io.intercom.android.sdk.helpcenter.articles.ArticleFragment

class FragmentButtonClickListener(val host: Fragment, val caseIndex: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (caseIndex) {
            0x0 -> {
                host as PairingIntroFragment
                val isOnboarding = host.navArgs.value.isOnboarding
                val isAnotherReader = host.navArgs.value.isAnotherReader
                // Both navigation arguments are copied into the map, so both containsKey checks
                // below always pass and the pairing screen always receives the two booleans.
                val pairs = HashMap<String, Boolean>()
                pairs["isOnboarding"] = isOnboarding
                pairs["isAnotherReader"] = isAnotherReader
                NavHostFragment.findNavController(host).navigate(
                    R.id.actionPairingIntroToPairingFragment,
                    Bundle().apply {
                        if (pairs.containsKey("isOnboarding")) {
                            putBoolean("isOnboarding", pairs["isOnboarding"] as Boolean)
                        }
                        if (pairs.containsKey("isAnotherReader")) {
                            putBoolean("isAnotherReader", pairs["isAnotherReader"] as Boolean)
                        }
                    },
                    null)
            }
            0x1 -> {
                (host as ConsentBottomSheetFragment).viewModel.updateSeldaRenName(null)
            }
            0x2 -> {
                host as RemoteFragment
                // Sends the SOUTH direction through the remote screen's view model.
                host.viewModel.sendRemoteCommand(HoldDirection.SOUTH)
            }
            0x3 -> {
                host as StoreSubscriptionFragment
                // Hides the more-about text and shows the tell-me-more text in one binding block.
                host.binding.apply {
                    txtMoreAbout.hideView()
                    txtTellMeMore.showView()
                }
            }
            else -> ArticleFragment.onSearchHelpClick(host as ArticleFragment, view)
        }
    }
}
