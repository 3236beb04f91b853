/*
 * Navigation callback that sets the bottom bar's visibility from the destination the controller
 * has just moved to.
 */
package app.di

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixdebex.HomeActivity
import com.ixdebex.R

// Shows the bottom navigation on the four tab destinations and hides it elsewhere.
class HomeDestinationListener(private val activity: HomeActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // When the activity's layout has no bottom navigation view, the call returns with nothing
        // changed.
        val bottomNavigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation) ?: return
        // A destination counts as a tab when the bar's menu holds an item whose id equals the
        // destination's id.
        bottomNavigation.visibility = if (bottomNavigation.menu.findItem(destination.id) != null) View.VISIBLE else View.GONE
    }
}
