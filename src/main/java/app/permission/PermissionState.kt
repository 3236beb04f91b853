/*
 * Holds one runtime permission's granted or denied status in a Compose mutable state, so code
 * reading status during composition recomposes when the state changes.
 */
package app.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat

/** Whether a runtime permission is granted. */
sealed interface PermissionStatus {
    data object Granted : PermissionStatus
    data object Denied : PermissionStatus
}

/** The status of one runtime permission, as last checked. */
class PermissionState(val permission: String, private val context: Context) {
    /**
     * Filled once at construction; check() returns a fresh status but does not write it here.
     */
    val state = mutableStateOf(check())

    val status: PermissionStatus get() = state.value

    fun check(): PermissionStatus =
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            PermissionStatus.Granted
        } else {
            PermissionStatus.Denied
        }
}
