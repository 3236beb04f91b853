package app.improv

import android.bluetooth.BluetoothGatt
import androidx.lifecycle.viewModelScope
import app.session.BleUuids
import app.viewmodel.improvSendingCredentials
import kotlinx.coroutines.launch

/**
 * Sends the Wi-Fi network and its password to the glasses (Improv RPC 0x01); the screen shows the
 * glasses connecting until the result or an error comes.
 */
class WifiCredentialsLambda(val ble: ImprovManager, val ssid: String, val password: String?) : (BluetoothGatt) -> Unit {
    override fun invoke(gatt: BluetoothGatt) {
        val name = ssid.toByteArray()
        val pass = password.orEmpty().toByteArray()
        val data = byteArrayOf(name.size.toByte()) + name + pass.size.toByte() + pass
        ble.bleController.viewModel.let { it.viewModelScope.launch { improvSendingCredentials(it) } }
        ble.isReady.set(true)
        ble.writeCharacteristic(RpcCommand.WIFI_SETTINGS.frame(data), BleUuids.dataCharacteristicUuid, BleUuids.notifyCharacteristicUuid5)
    }
}
