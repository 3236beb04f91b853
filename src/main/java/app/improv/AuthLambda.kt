/*
 * Queues two writes, in order, to the pairing characteristic of the sensor service: first "auth="
 * plus authKey, then "pair=" plus the value ImprovSsidMatcher.sha256Prefix derives from pairKey.
 */
package app.improv

import android.bluetooth.BluetoothGatt
import app.session.BleUuids
import app.session.logTag

class AuthLambda(val improvManager: ImprovManager, val authKey: String, val pairKey: String) :
    Function1<BluetoothGatt, Unit> {
    /**
     * The argument order differs from the primary constructor, so localName becomes authKey and
     * pass becomes pairKey.
     */
    constructor(localName: String, pass: String, ble: ImprovManager) : this(ble, localName, pass)

    override fun invoke(bleGatt: BluetoothGatt) {
        logTag(improvManager)
        // isFinished is set before either write is queued.
        improvManager.isFinished.set(true)

        val authBytes = "auth=$authKey".toByteArray()
        val pairingCharacteristic = bleGatt
        .getService(BleUuids.sensorServiceUuid)
        .getCharacteristic(BleUuids.pairingServiceUuid)!!
        val authWrite = CharacteristicWrite(pairingCharacteristic, authBytes)
        improvManager.enqueue(authWrite)

        val cryptBytes = "pair=${ImprovSsidMatcher.sha256Prefix(pairKey)}".toByteArray()
        val cryptWrite = CharacteristicWrite(pairingCharacteristic, cryptBytes)
        improvManager.enqueue(cryptWrite)
    }
}
