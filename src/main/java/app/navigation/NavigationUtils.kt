package app.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/** The NavController of the navigation host that holds the fragment. */
object NavigationUtils {
    @JvmStatic
    fun findNavController(fragment: Fragment) = NavHostFragment.findNavController(fragment)
}
