/*
 * A queued GATT operation that holds a characteristic and the bytes to write to it; equality,
 * hashing and text all use the contents of the array.
 */
package app.improv

import android.bluetooth.BluetoothGattCharacteristic

internal data class CharacteristicWrite(
    val char: BluetoothGattCharacteristic,
    val data: ByteArray
) : GattOperation() {

    // Compares the payload by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CharacteristicWrite
        if (!data.contentEquals(other.data)) return false
        if (char != other.char) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash agrees with equals, so two writes of equal bytes to equal characteristics hash
        // alike even when their arrays are distinct objects.
        var result = data.contentHashCode()
        result = 31 * result + char.hashCode()
        return result
    }

    override fun toString(): String =
        "CharacteristicWrite(data=${data.contentToString()}, char=$char)"
}
