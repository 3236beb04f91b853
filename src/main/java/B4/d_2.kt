package B4

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment

/** Navigation under short names: m finds a fragment's NavController. */
object d_2 {
    @JvmStatic
    fun m(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}

/** NavController.navigate(directions). */
fun NavController.p(directions: NavDirections) = navigate(directions)
