/*
 * Uses the same caseIndex dispatch as the other click listeners: the index decides which fragment
 * host is cast to and what the click does. Cases 0 to 3 log and leave pairing for get-started,
 * send a back press, send WEST to the remote, or go from the store book screen to subscription.
 * Any other index opens a web page through ColorUtils.
 */
package app.onboarding.nav

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import app.improv.HoldDirection
import app.session.NoOpIntentHandler
import app.util.ColorUtils
import com.ixdebex.R
import com.ixdebex.ui.onboading.PairingIntroFragment
import com.ixdebex.ui.seldaRen.SeldaRenMenuFragment
import com.ixdebex.ui.remote.RemoteFragment
import com.ixdebex.ui.store.StoreBookFragment
import com.ixdebex.ui.store.StoreSubscriptionFragment

class NavigationClickListener(val host: Fragment, val caseIndex: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (caseIndex) {
            // The event is tracked with no extra properties before navigating.
            0x0 -> {
                (host as PairingIntroFragment).analyticsManager.trackEvent("Setup Later Clicked", null)
                NavHostFragment.findNavController(host).navigate(R.id.actionPairingIntroToGetStarted, Bundle(), null)
            }
            // Going through the activity's back dispatcher lets any registered back callbacks run,
            // as a system back press would.
            0x1 -> (host as SeldaRenMenuFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            0x2 -> {
                host as RemoteFragment
                host.viewModel.sendRemoteCommand(HoldDirection.WEST)
            }
            0x3 -> NavHostFragment.findNavController(host as StoreBookFragment).navigate(ActionOnlyNavDirections(R.id.action_navigation_store_book_to_navigation_store_subscription))
            else -> {
                host as StoreSubscriptionFragment
                ColorUtils.openUrl(host.requireContext(), "https://vendor.example/privacy", NoOpIntentHandler)
            }
        }
    }
}
