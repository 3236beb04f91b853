/*
 * Follows the update-completed navigation action only while the fragment is visible, so a late
 * call after the screen has gone is ignored.
 */
package app.remote.observers

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.ixdebex.R
import com.ixdebex.ui.remote.RemoteUpdateFragment

fun RemoteUpdateFragment.navigateOnDfuCompleted() {
    if (isVisible) {
        val directions = ActionOnlyNavDirections(R.id.action_remote_update_completed)
        findNavController().navigate(directions)
    }
}
