/*
 * A queued GATT operation that connects to the given device.
 */
package app.improv

import android.bluetooth.BluetoothDevice

internal data class Connect(val device: BluetoothDevice) : GattOperation()
