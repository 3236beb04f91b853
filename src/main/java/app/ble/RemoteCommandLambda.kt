package app.ble

import android.bluetooth.BluetoothGatt
import app.improv.HoldDirection
import app.improv.ImprovManager
import app.session.BleUuids

/** Passes a key of the page-turner remote to the glasses as "remote=<key>". */
class RemoteCommandLambda(val ble: ImprovManager, val command: HoldDirection) : (BluetoothGatt) -> Unit {
    override fun invoke(gatt: BluetoothGatt) {
        ble.writeCharacteristic("remote=${command.name.lowercase()}".toByteArray(), BleUuids.sensorServiceUuid, BleUuids.pairingServiceUuid)
    }
}
