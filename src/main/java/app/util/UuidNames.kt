/*
 * Gives log labels to four known glasses UUIDs, compared by value; any other UUID is logged as its
 * standard string.
 */
package app.util

import app.session.BleUuids
import java.util.UUID

/** Names of the glasses' characteristics for the log. */
object UuidNames {
    fun nameOf(uuid: UUID): String = when (uuid) {
        BleUuids.notifyCharacteristicUuid3 -> "Improv Current State"
        BleUuids.notifyCharacteristicUuid4 -> "Improv Error State"
        BleUuids.batteryCharacteristicUuid -> "Improv RPC Result"
        BleUuids.pairingServiceUuid -> "Pairing"
        else -> uuid.toString()
    }
}
