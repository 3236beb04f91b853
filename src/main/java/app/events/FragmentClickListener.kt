/*
 * Handles back and navigation clicks for several fragments, chosen by an integer kind. Kinds 0 to
 * 2 each pop the host activity's back stack for one fragment type. Any other kind treats the
 * fragment as a ReaderFragment and navigates to the helper graph.
 */
package app.events

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.ixdebex.R
import com.ixdebex.ui.EpubsFragment
import com.ixdebex.ui.VideoTutorialFragment
import com.ixdebex.ui.store.StoreSubscriptionFragment
import com.ixdebex.ui.tabs.ReaderFragment

/**
 * The kind must match the fragment's real type. Otherwise the cast in that branch throws
 * ClassCastException.
 */
class FragmentClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (fragment as EpubsFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            1 -> (fragment as VideoTutorialFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            2 -> (fragment as StoreSubscriptionFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            else -> {
                val readerFragment = fragment as ReaderFragment
                // The map is filled just above, so both containsKey checks always pass. The bundle
                // always carries isOnboarding=true and isAnotherReader=false.
                val arguments = HashMap<String, Boolean>()
                arguments["isOnboarding"] = true
                arguments["isAnotherReader"] = false
                val navController = NavHostFragment.findNavController(readerFragment)
                val bundle = Bundle()
                if (arguments.containsKey("isOnboarding")) {
                    bundle.putBoolean("isOnboarding", arguments["isOnboarding"] as Boolean)
                }
                if (arguments.containsKey("isAnotherReader")) {
                    bundle.putBoolean("isAnotherReader", arguments["isAnotherReader"] as Boolean)
                }
                // Passing null options navigates with the destination's default NavOptions.
                navController.navigate(R.id.nav_graph_helper, bundle, null)
            }
        }
    }
}
