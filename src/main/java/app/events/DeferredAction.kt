/*
 * Wraps a permission request in a callable, so the rationale dialog can run it later.
 */
package app.events

import android.util.Log
import androidx.fragment.app.Fragment

class DeferredAction : () -> Unit {
    private val deferredAction: () -> Unit

    constructor(activity: PermissionActivity, permissions: List<String>) {
        // The lambda only captures the activity and the list, so nothing launches until invoke
        // runs.
        deferredAction = { activity.permissionsLauncher.launch(permissions.toTypedArray()) }
    }

    override fun invoke() = deferredAction()
}
