package app.events

import android.util.Log
import androidx.fragment.app.Fragment

/**
 * Its body is chosen by the constructor; invoke runs whichever body was set.
 */
class DeferredAction : () -> Unit {
    private val deferredAction: () -> Unit

    constructor(activity: PermissionActivity, permissions: List<String>) {
        // Re-requests the full permission list, not just the one shown in the rationale.
        deferredAction = { activity.permissionsLauncher.launch(permissions.toTypedArray()) }
    }

    constructor(fragment: Fragment, entry: e3.k_2, state: e3.n_2.a_2) {
        // Marks every entry still in transition as complete
        deferredAction = {
            for (transition in state.f.g.value) {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v(
                        "FragmentNavigator",
                        "Marking transition complete for entry " + transition + " due to fragment " +
                            fragment + " viewmodel being cleared"
                    )
                }
                // Runs once per entry in the current value, in list order.
                state.b(transition)
            }
        }
    }

    override fun invoke() = deferredAction()
}
