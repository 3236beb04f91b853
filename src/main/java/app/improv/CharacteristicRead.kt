/*
 * Describes one queued GATT read of the given characteristic.
 */
package app.improv

import android.bluetooth.BluetoothGattCharacteristic

internal data class CharacteristicRead(val char: BluetoothGattCharacteristic) : GattOperation()
