package app.callbacks

import app.events.PermissionActivity

class ValueCallback(val owner: Any?, val kind: Int) : D5.a_2<Any?, Any?>, f.b_2<Any?>, Y4.b_2.a_2<Any?>,
    e2.m_2.a_2<Any?>, v2.e_2.d_2 {

    override fun a(result: Any?) {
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

    override fun e(): Any? {
        return (owner as X4.c_2).p()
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

    override fun invoke(o: Any?) {
        val listener = o as b2.y_2.c_2
        // kind 4 passes owner as b2.s_2 to n. Any other kind passes k() of an i2.a0_2 owner to e0.
        when (kind) {
            4 -> {
                listener.n(owner as b2.s_2)
                return
            }
            else -> {
                listener.e0((owner as i2.a0_2).k())
                return
            }
        }
    }
}
