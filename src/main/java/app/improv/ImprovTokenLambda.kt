package app.improv

import android.bluetooth.BluetoothGatt
import app.session.BleUuids

/**
 * Kind 0: once the glasses have joined the Wi-Fi network, hands them the backend token as
 * "token=<auth>" on the pairing characteristic; its acknowledgement accepts the credentials.
 */
class ImprovTokenLambda(val kind: Int, val controller: ImprovManager, val auth: String) : (BluetoothGatt) -> Unit {
    override fun invoke(gatt: BluetoothGatt) {
        controller.isSending.set(true)
        controller.writeCharacteristic("token=$auth".toByteArray(), BleUuids.sensorServiceUuid, BleUuids.pairingServiceUuid)
    }
}
