package app.update

import android.bluetooth.BluetoothDevice

/**
 * Where the remote's firmware update stands: the scan for the remote (Reset while scanning, Ready
 * when Bluetooth is off, Verified when the scan stopped, Finished when it timed out), a notice
 * asking for permissions, then each step of the upgrade of one device.
 */
sealed class UpdateState {
    object Idle : UpdateState()
    object Initial : UpdateState()
    object Pending : UpdateState()
    object Ready : UpdateState()
    object Reset : UpdateState()
    object Verified : UpdateState()
    object Finished : UpdateState()

    /** The permissions still to grant before the remote can be reached. */
    data class Notice(val messageRes: List<String>) : UpdateState()
    data class Downloading(val devices: BluetoothDevice?) : UpdateState()
    data class Validating(val devices: BluetoothDevice?) : UpdateState()
    data class Preparing(val devices: BluetoothDevice?) : UpdateState()
    data class Transferring(val devices: BluetoothDevice?) : UpdateState()
    data class Uploading(val devices: BluetoothDevice?, val sent: Int, val size: Int) : UpdateState()
    data class Rebooting(val devices: BluetoothDevice?) : UpdateState()
    data class Installed(val devices: BluetoothDevice?) : UpdateState()
    data class Cancelled(val devices: BluetoothDevice?) : UpdateState()
    data class Failed(val devices: BluetoothDevice?, val throwable: Throwable?) : UpdateState()
}
