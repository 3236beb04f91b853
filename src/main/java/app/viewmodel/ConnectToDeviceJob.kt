/*
 * Connects to one Bluetooth device by logging an analytics event and a log tag, then enqueueing a
 * Connect command for that device on the view model's BLE controller.
 */
package app.viewmodel

import android.bluetooth.BluetoothDevice
import app.improv.Connect
import app.improv.RemoteCommand
import app.session.logTag

class ConnectToDeviceJob( private val viewModel: ImprovViewModel, private val device: BluetoothDevice, private val scanType: RemoteCommand ) {

  operator fun invoke() {
    viewModel.bleController.let {
      it.analyticsManager.logEvent( "Improv Connect To Device", null )
      logTag( it )
      it.enqueue( Connect( device ) )
    }
  }

}
