package app.improv

import android.bluetooth.BluetoothGatt
import app.session.BleUuids
import app.session.logTag
import kotlin.jvm.internal.Ref
import T.m0_2
import T.o0_2
import x.e0_2
import x.l0_2

/**
 * The index picks the branch. Whenever obj or target differs from the types that branch casts to,
 * ClassCastException is thrown.
 */
class ActionLambda(val target: Any, val index: Int) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        when (index) {
            0 -> {
                val bluetoothGatt: BluetoothGatt = obj as BluetoothGatt
                val improvManager: ImprovManager = target as ImprovManager
                logTag(improvManager)
                // UTF-8 bytes of the command text, written to the pairing characteristic.
                val auth = "blink-led".toByteArray(Charsets.UTF_8)
                // The flag is set before the characteristic lookup. If the lookup fails, !! throws
                // and nothing is enqueued.
                improvManager.isWaiting.set(true)
                val characteristic = improvManager.findCharacteristic(bluetoothGatt, BleUuids.getSensorServiceUuid(), BleUuids.getPairingServiceUuid())!!
                val operation = CharacteristicWrite(characteristic, auth)
                improvManager.enqueue(operation)
                return Unit
            }

            1 -> {
                val drawScope: I0.z_2 = obj as I0.z_2
                val state = target as I0.i_2
                I0.w_2.f(drawScope, state.a)
                return Unit
            }

            2 -> {
                val accessibilitySelectionChangeEvent = obj as L.s_2
                // The flag is cleared only when the length is positive. Empty text leaves it
                // unchanged.
                if (accessibilitySelectionChangeEvent.d.a.a.g.length > 0) {
                    target as Ref.BooleanRef
                    target.element = false
                }
                return Unit
            }

            3 -> {
                val drawScope: I0.z_2 = obj as I0.z_2
                val key: I0.y_2 = I0.t_2.j
                val value: I0.g_2 = I0.g_2(0)
                drawScope.f(key, value)
                val focusEventModifierNode = target as m0_2
                val handler = o0_2(focusEventModifierNode, 0)
                I0.w_2.c(drawScope, handler)
                return Unit
            }

            else -> {
                val scope = obj as V.H_2
                return l0_2(target as e0_2)
            }
        }
    }
}
