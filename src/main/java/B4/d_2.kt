package B4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment

/** Navigation under short names: m finds a fragment's NavController. */
object d_2 {
    @JvmStatic
    fun m(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    /** Compose's mutableStateOf(value, policy), as the V.m0_2 the Java callers name. */
    @JvmStatic
    fun <T> q(value: T, policy: SnapshotMutationPolicy<T>): V.m0_2<T> =
        object : V.m0_2<T>, MutableState<T> by mutableStateOf(value, policy) {}
}

/** NavController.navigate(directions). */
fun NavController.p(directions: NavDirections) = navigate(directions)
