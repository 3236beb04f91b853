package app.remote

import android.bluetooth.BluetoothGatt
import app.improv.DisconnectOperation
import app.improv.ImprovManager

/**
 * Second request of freeing the remote for its update: once "disconnect-pt-sec=30" has had the glasses
 * let the page-turner go, the app drops its own link to the glasses (queued after that write). The
 * update screen takes the glasses' disconnect as its cue to scan for the remote. Kind 1 is its only form.
 */
class ImprovRemoteAction(private val ble: ImprovManager, kind: Int) : (BluetoothGatt) -> Unit {
    override fun invoke(gatt: BluetoothGatt) = ble.enqueue(DisconnectOperation)
}
