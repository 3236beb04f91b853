package app.callbacks

import androidx.activity.result.ActivityResultCallback
import app.events.PermissionActivity

class ValueCallback(val owner: Any?, val kind: Int) : ActivityResultCallback<Map<String, Boolean>> {

    override fun onActivityResult(result: Map<String, Boolean>) {
        val permissions = result as Map<*, *>
        val permissionOwner = owner as PermissionActivity
        // Only denied entries are collected, and a single false value means onPermissionsDenied.
        // An empty map counts as granted.
        val denied = LinkedHashMap<Any?, Any?>()
        for (entry in permissions.entries) {
            if (!(entry.value as Boolean)) {
                denied[entry.key] = entry.value
            }
        }
        if (!denied.isEmpty()) {
            permissionOwner.onPermissionsDenied()
        } else {
            permissionOwner.onPermissionsGranted()
        }
    }

}
