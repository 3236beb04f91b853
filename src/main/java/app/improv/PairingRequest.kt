package app.improv

import android.bluetooth.BluetoothGatt
import app.session.BleUuids

/**
 * Writes a text request to the glasses' pairing characteristic, with its notifications on so the
 * "key=value" reply reaches ImprovGattCallback.
 */
open class PairingRequest(private val ble: ImprovManager, private val text: String) : (BluetoothGatt) -> Unit {
    override fun invoke(gatt: BluetoothGatt) {
        ble.enableNotifications(BleUuids.sensorServiceUuid, BleUuids.pairingServiceUuid)
        ble.writeCharacteristic(text.toByteArray(), BleUuids.sensorServiceUuid, BleUuids.pairingServiceUuid)
    }
}
