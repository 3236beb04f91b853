/*
 * Dispatches on index; branch 0 takes a BluetoothGatt, sets isWaiting on the ImprovManager target
 * and queues a write of "blink-led" in UTF-8 to the characteristic found by the sensor service and
 * pairing UUIDs.
 */
package app.improv

import android.bluetooth.BluetoothGatt
import app.session.BleUuids
import app.session.logTag
import kotlin.jvm.internal.Ref

class ActionLambda(val target: Any, val index: Int) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        when (index) {
            0 -> {
                val bluetoothGatt: BluetoothGatt = obj as BluetoothGatt
                val improvManager: ImprovManager = target as ImprovManager
                logTag(improvManager)
                val auth = "blink-led".toByteArray(Charsets.UTF_8)
                improvManager.isWaiting.set(true)
                // The !! throws if no characteristic is found, and by then isWaiting is already
                // set.
                val characteristic = improvManager.findCharacteristic(bluetoothGatt, BleUuids.sensorServiceUuid, BleUuids.pairingServiceUuid)!!
                val operation = CharacteristicWrite(characteristic, auth)
                improvManager.enqueue(operation)
                return Unit
            }

            else -> return Unit
        }
    }
}
