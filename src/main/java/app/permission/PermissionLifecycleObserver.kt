/*
 * Lifecycle observer that re-checks a PermissionState's status when its configured event arrives,
 * and skips the check once the status is Granted.
 */
package app.permission

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class PermissionLifecycleObserver(
    private val event: Lifecycle.Event,
    private val permissionState: PermissionState
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == this.event && permissionState.status != PermissionStatus.Granted) {
            val newStatus = permissionState.check()
            // Stores the re-checked status back into the state holder.
            permissionState.state.value = newStatus
        }
    }
}
