/*
 * A queued GATT operation that pairs a descriptor with the bytes to write to it; it is compared,
 * hashed and printed by array content.
 */
package app.improv

import android.bluetooth.BluetoothGattDescriptor

internal data class DescriptorWrite(val desc: BluetoothGattDescriptor, val data: ByteArray) :
    GattOperation() {

    // Compares the payload by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DescriptorWrite
        if (!data.contentEquals(other.data)) return false
        if (desc != other.desc) return false
        return true
    }

    override fun hashCode(): Int {
        // For example, two instances built from separate byteArrayOf(1, 2) arrays with the same
        // descriptor are equal and share a hash.
        var result = data.contentHashCode()
        result = 31 * result + desc.hashCode()
        return result
    }

    override fun toString(): String =
        "DescriptorWrite(data=${data.contentToString()}, desc=$desc)"
}
