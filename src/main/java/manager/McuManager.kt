// Stand-in for the parts of mcumgr (not served) that the app calls: SMP requests of one command group.
package manager

import app.smp.SmpBleManager
import cbor.CborSizes
import responses.DeviceResponse
import transport.ResponseListener

/**
 * Builds SMP requests of one group (header [op, flags, length, group, sequence, id] and a CBOR
 * map) and sends them over the transport.
 */
open class McuManager(val group: Int, val transport: SmpBleManager) {
    private var sequence = 0

    /** The largest request the transport takes now. */
    val mtu: Int
        get() = transport.mtu

    fun <T : DeviceResponse> send(op: Int, id: Int, params: Map<String, Any>?, timeout: Long, type: Class<T>, listener: ResponseListener) {
        val payload = CborSizes.mapper.writeValueAsBytes(params ?: emptyMap<String, Any>())
        val seq = synchronized(this) { sequence.also { sequence = (it + 1) and 0xFF } }
        val header = byteArrayOf(op.toByte(), 0, (payload.size shr 8).toByte(), payload.size.toByte(),
            (group shr 8).toByte(), group.toByte(), seq.toByte(), id.toByte())
        transport.sendRequest(header + payload, timeout, type, listener)
    }

    /** Sends and waits for the reply; errors are thrown. */
    fun <T : DeviceResponse> call(op: Int, id: Int, params: Map<String, Any>?, type: Class<T>): T {
        val done = java.util.concurrent.CompletableFuture<T>()
        send(op, id, params, 10_000L, type, object : ResponseListener {
            override fun onResponse(response: DeviceResponse?) { done.complete(type.cast(response)) }
            override fun onError(error: errors.DeviceException) { done.completeExceptionally(error) }
        })
        try {
            return done.get()
        } catch (e: java.util.concurrent.ExecutionException) {
            throw e.cause!!
        }
    }

    companion object {
        const val OP_READ = 0
        const val OP_WRITE = 2
        const val GROUP_DEFAULT = 0
        const val GROUP_IMAGE = 1
    }
}
