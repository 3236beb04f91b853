package app.improv

import app.session.BleUuids
import java.util.UUID

/** Improv Wi-Fi current state (characteristic ...8001). */
enum class CurrentState(val code: Byte) {
    AUTHORIZATION_REQUIRED(0x01), AUTHORIZED(0x02), PROVISIONING(0x03), PROVISIONED(0x04)
}

/** Improv Wi-Fi error state (characteristic ...8002). */
enum class ErrorState(val code: Byte) {
    NONE(0x00), INVALID_RPC(0x01), UNKNOWN_RPC(0x02), UNABLE_TO_CONNECT(0x03), NOT_AUTHORIZED(0x04), UNKNOWN(0xFF.toByte())
}

typealias ImprovError = ErrorState

/** Improv RPC commands; results are dispatched by ordinal (1 = Wi-Fi settings, 3 = Wi-Fi networks). */
enum class RpcCommand(val code: Byte) {
    UNKNOWN(0x00), WIFI_SETTINGS(0x01), IDENTIFY(0x02), GET_WIFI_NETWORKS(0x04);

    /** The RPC frame: command, data length, data, then the byte sum of all of them. */
    fun frame(data: ByteArray): ByteArray {
        val head = byteArrayOf(code, data.size.toByte()) + data
        return head + head.sum().toByte()
    }
}

enum class ImprovBleDefs(val uuid: UUID) { CHAR_AUTHORIZATIONS(BleUuids.pairingServiceUuid) }

/** A Wi-Fi network the glasses see. */
data class ImprovScannedNetwork(val rssi: Int, val signalLevel: Int, val ssid: String, val auth: Boolean) {
    companion object
}

/** One length-prefixed string of an RPC result. */
data class PacketStringEntry(val text: String, val length: Int)

/** Page-turner remote keys; each is written to the glasses as a "remote=" command. */
enum class HoldDirection {
    NORTH, SOUTH, EAST, WEST, CENTER, NORTH_HOLD, SOUTH_HOLD, EAST_HOLD, WEST_HOLD, CENTER_HOLD
}
