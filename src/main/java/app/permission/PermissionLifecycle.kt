package app.permission

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle

/**
 * Re-checks the status of [permissionState] every time the lifecycle reaches [event],
 * unless the permission is already granted.
 *
 * This is useful to re-check a permission when the app resumes.
 */
@Composable
fun ObservePermissionLifecycle(
    permissionState: PermissionState,
    event: Lifecycle.Event = Lifecycle.Event.ON_RESUME
) {
    // If the given state or event are updated, replace the old observer.
    val observer = remember(permissionState, event) {
        PermissionLifecycleObserver(
            event = event,
            permissionState = permissionState
        )
    }

    // Read on each composition, so a different owner restarts the effect below with the new
    // lifecycle.
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    DisposableEffect(lifecycle, observer) {
        // If the given state or event or owner are updated, then swap the observer.
        lifecycle.addObserver(observer)

        // If the caller switches the lifecycle owner (and stops listening) or leaves
        // the composition, stop listening.
        onDispose {
            // Without this, the lifecycle would keep the observer and its permission state alive
            // after disposal.
            lifecycle.removeObserver(observer)
        }
    }
}
