package app.improv

import android.bluetooth.BluetoothGatt
import app.session.BleUuids

/** Sends the Wi-Fi network and its password to the glasses (Improv RPC 0x01). */
class WifiCredentialsLambda(val ble: ImprovManager, val ssid: String, val password: String?) : (BluetoothGatt) -> Unit {
    override fun invoke(gatt: BluetoothGatt) {
        val name = ssid.toByteArray()
        val pass = password.orEmpty().toByteArray()
        val data = byteArrayOf(name.size.toByte()) + name + pass.size.toByte() + pass
        ble.isReady.set(true)
        ble.writeCharacteristic(RpcCommand.WIFI_SETTINGS.frame(data), BleUuids.dataCharacteristicUuid, BleUuids.notifyCharacteristicUuid5)
    }
}
