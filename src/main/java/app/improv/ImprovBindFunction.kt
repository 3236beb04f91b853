/*
 * Wraps one untyped argument as a callback; with kind 0 it takes a BluetoothGatt, finds the
 * characteristic named by the two stored UUIDs through the manager and queues a read of it. Any
 * other kind does nothing.
 */
package app.improv

import android.bluetooth.BluetoothGatt
import java.util.UUID
import kotlin.jvm.internal.Lambda

class ImprovBindFunction(val target: Any?, val serviceUuid: Any?, val characteristicUuid: Any?, val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    override operator fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                val gatt = p0 as BluetoothGatt
                val dataCharacteristicUuid = serviceUuid as UUID
                val notifyCharacteristic = characteristicUuid as UUID

                val controller = target as ImprovManager
                // The !! throws if findCharacteristic returns null, so a read is queued only for a
                // characteristic that exists on this GATT.
                val readCharacteristic = controller.findCharacteristic(gatt, dataCharacteristicUuid, notifyCharacteristic)!!
                controller.enqueue(CharacteristicRead(readCharacteristic))
                return Unit
            }
            else -> return Unit
        }

    }
}
