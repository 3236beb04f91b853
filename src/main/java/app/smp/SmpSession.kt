package app.smp

import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Stand-in for mcumgr's SMP protocol session (not served): requests go out one at a time, each
 * written by its transaction and answered by the next reply that carries its sequence number.
 */
class SmpSession {
    /** One request: its packet, the time its reply may take, and who sends it and hears back. */
    class Outgoing(val packet: ByteArray, val timeout: Long, val transaction: Transaction)

    /** send writes the packet, onReply receives the reply, onFailure the failure. */
    interface Transaction {
        fun onReply(data: ByteArray)
        fun onFailure(error: Throwable)
        fun send()
    }

    private val tx = Channel<Outgoing>(16)
    private val rx = Channel<ByteArray>(16)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        scope.launch {
            for (out in tx) {
                val seq = out.packet[6]
                out.transaction.send()
                val reply = runCatching {
                    withTimeoutOrNull(out.timeout) {
                        var data = rx.receive()
                        while (data.size < 8 || data[6] != seq) data = rx.receive()
                        data
                    }
                }
                reply.onFailure { out.transaction.onFailure(it) }.onSuccess {
                    if (it != null) out.transaction.onReply(it) else out.transaction.onFailure(TimeoutException("Transaction timed out"))
                }
            }
        }
    }

    /** Queues a request; false when the transmit buffer is full or closed. */
    fun send(out: Outgoing) = tx.trySend(out).isSuccess

    /** Hands a received packet to the waiting request; false when the buffer is full or closed. */
    fun receive(data: ByteArray) = rx.trySend(data).isSuccess

    fun close(cause: Throwable) {
        tx.close()
        rx.close(cause)
    }
}
