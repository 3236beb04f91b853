package app.improv

import app.session.BleUuids
import app.session.logTag
import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedDispatcher
import kotlin.jvm.internal.Lambda
import M.I0_2
import M.J0_2
import y.V_2

/**
 * Each kind casts target and p1 to different types, so a mismatched pair throws
 * ClassCastException. Unknown kinds return whether p1 equals target.
 */
class ImprovSwitchFunction(val target: Any?, val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val controller = target as ImprovManager
                controller.logTag()
                val intent = "device-serial".encodeToByteArray()
                // Notifications are enabled before the "device-serial" request is written, so the
                // reply reaches onCharacteristicChanged.
                controller.enableNotifications(BleUuids.sensorServiceUuid, BleUuids.pairingServiceUuid)
                controller.writeCharacteristic(intent, BleUuids.sensorServiceUuid, BleUuids.pairingServiceUuid)
                return Unit
            }
            1 -> {
                return B3.a_2.k((p1 as F.x_2.a_2).a, target as Int?)
            }
            2 -> {
                val source = p1 as J0_2
                @Suppress("UNCHECKED_CAST")
                val function = target as (Any?) -> Any?
                return I0_2(source, function)
            }
            3 -> {
                val packed = (p1 as W0.l_2).a
                val holder = target as R.m_2
                holder.n.value = W0.l_2(packed)
                holder.c()
                return Unit
            }
            4 -> {
                (p1 as Number).toLong()
                target as V_2.a
                return Unit
            }
            5 -> {
                val event = p1 as BackEventCompat
                val disp = target as OnBackPressedDispatcher

                // Walks from the end of the list, so the most recently added callback is checked
                // first.
                val iterator = disp.onBackPressedCallbacks.listIterator(disp.onBackPressedCallbacks.size)
                while (iterator.hasPrevious()) {
                    val callback = iterator.previous()
                    // Handle the first enabled callback we find. Later callbacks
                    // were added first and are less important than newer callbacks.
                    if (callback.isEnabled) {
                        return callback.handleOnBackProgressed(event)
                    }
                }
                // Returns Unit when no callback is enabled.
                return Unit
            }
            else -> return p1 == target
        }
    }
}
