package app.callbacks

import androidx.activity.result.ActivityResultCallback
import app.events.PermissionActivity

class ValueCallback(val owner: Any?, val kind: Int) : ActivityResultCallback<Map<String, Boolean>>, D5.a_2<Any?, Any?>,
    v2.e_2.d_2 {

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

    override fun b(time: Long): Long {
        val metadata = owner as v2.u_2
        // Multiplying before dividing keeps precision, but time * e must fit in a Long. For
        // example, e = 30 and time = 2,000,000 gives 60, which is passed to e2.A_2.i with bounds 0
        // and j - 1.
        return e2.A_2.i(time * metadata.e / 1000000L, 0L, metadata.j - 1L)
    }

    override fun f(task: D5.i_2<Any?>): Any? {
        val successful = task.m()
        val source = owner as D5.j_2<Any?>
        // Same forwarding as the other task callbacks, but through b and a on source.
        if (successful) {
            source.b(task.i())
        } else if (task.h() != null) {
            source.a(task.h())
        }
        return null
    }
}
