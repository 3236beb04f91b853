/*
 * Splits data into chunks that fit the transport MTU and sends them in order from startOffset.
 * Each chunk goes out as a parameter map with data and off plus the fields a subclass adds.
 * uploadAll takes the single-permit gate before each send and releases it in the result handler,
 * so at most one chunk result is pending at a time; each response offset is emitted on events.
 * After the first chunk the next offset comes from the device response, and later chunks just
 * follow the bytes sent. An MtuException makes upload adopt the MTU it carries and restart once.
 */
package app.upload

import cbor.CborSizes
import errors.MtuException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import logging.Logs
import status.ResponseCode
import transport.Scheme
import java.util.LinkedHashMap
import kotlin.math.min

abstract class BaseUploader internal constructor(
    val data: ByteArray, val startOffset: Int,
    val alignment: Int, var mtu: Int,
    val protocol: Scheme,
) {
    /**
     * Replays the last two offsets and buffers two more; when full, the oldest is dropped, so emit
     * never suspends.
     */
    val events = MutableSharedFlow<Int>(2, 2, BufferOverflow.DROP_OLDEST)
    val eventFlow = events
    /**
     * One permit means a new chunk is not sent until the previous chunk's handler has released it.
     */
    val gate = Semaphore(1)
    var retryCount = 0
    val logger = Logs.get("Uploader")

    //region Params
    abstract fun paramsSize(off: Int): Int
    abstract fun addParams(data: ByteArray, off: Int, params: LinkedHashMap<String, Any>)

    abstract fun send(
        params: LinkedHashMap<String, Any>,
        timeout: Long,
        callback: (UploadResult) -> Unit,
    )
    //endregion

    suspend fun upload() {
        try {
            uploadAll()
        } catch (e: MtuException) {
            // Retry once with the MTU carried by the exception.
            mtu = e.mtu
            // The retry restarts at startOffset, and a second MtuException is not caught.
            uploadAll()
        }
    }

    private suspend fun uploadAll() {
        coroutineScope {
            var chunk = chunkAt(startOffset)
            // Ends when chunkAt returns an empty slice, which happens once the offset reaches
            // data.size.
            while (chunk.data.isNotEmpty()) {
                gate.acquire()
                chunk = uploadChunk(chunk, false, this) { result ->
                    gate.release()
                    when (result) {
                        is UploadResult.Response -> events.emit(result.body.off)
                        is UploadResult.Failure -> throw result.throwable
                    }
                }
            }
        }
    }

    // The first chunk always waits for its response; later ones are only awaited when asked to.
    suspend fun uploadChunk(
        chunk: Chunk,
        awaitResponse: Boolean,
        scope: CoroutineScope,
        onResult: suspend (UploadResult) -> Unit,
    ): Chunk {
        val results = Channel<UploadResult>(1)
        // The first chunk gets 40000 ms and every later chunk 2500 ms.
        val timeout = if (chunk.offset == 0) 40000L else 2500L
        val params = linkedMapOf<String, Any>("data" to chunk.data, "off" to chunk.offset)
        if (chunk.offset == 0) {
            // Only the first chunk carries the total length, matching the len field that chunkAt
            // counts at offset 0.
            params["len"] = data.size
        }
        addParams(data, chunk.offset, params)
        // Capacity 1 lets trySend from the callback deliver the single result without suspending.
        send(params, timeout) { results.trySend(it) }
        if (chunk.offset != 0) {
            if (awaitResponse) {
                val result = results.receive()
                onResult(result)
                return if (result is UploadResult.Response) {
                    chunkAt(result.body.off)
                } else {
                    chunkAt(chunk.offset + chunk.data.size)
                }
            }
            // Without waiting, the result is handled in a child of scope and the next chunk
            // follows the sent bytes, so sending does not wait for the device.
            scope.launch { onResult(results.receive()) }
            return chunkAt(chunk.offset + chunk.data.size)
        }
        val result = results.receive()
        onResult(result)
        // Only a response with code OK moves to the device-reported offset; any other outcome
        // continues right after the sent bytes.
        if (result is UploadResult.Response && result.code == ResponseCode.OK) {
            return chunkAt(result.body.off)
        }
        return chunkAt(chunk.offset + chunk.data.size)
    }

    //region Chunk
    fun chunkAt(off: Int): Chunk {
        // A fixed per-transport overhead: 8 bytes for BLE, 12 for anything else.
        var size = when (protocol) {
            Scheme.BLE -> 8
            else -> 12
        }

        size += CborSizes.textSize("data") + if (off == 0) CborSizes.textSize("len") + CborSizes.uintSize(data.size) else 0
        size += CborSizes.textSize("off") + CborSizes.uintSize(off)
        size += 2 + paramsSize(off)

        // Whatever the map's keys and values leave is the room for the data value, minus its own
        // length header, which is sized from max.
        val max = mtu - size
        val headerSize = CborSizes.uintSize(max)

        var chunkLen = min(max - headerSize, data.size - off)
        // Every chunk except the last is rounded down to a multiple of alignment: 237 bytes with
        // alignment 4 becomes 236, while a final 100 bytes stays 100.
        if (off + chunkLen < data.size) chunkLen = chunkLen / alignment * alignment

        val pack = data.copyOfRange(off, off + chunkLen)
        return Chunk(off, pack)
    }
    //endregion

    companion object {
        /** uploadChunk in the static form WriteInternalContinuation calls, the uploader first. */
        @JvmStatic
        suspend fun uploadChunk(
            uploader: BaseUploader,
            chunk: Chunk,
            awaitResponse: Boolean,
            scope: CoroutineScope,
            onResult: suspend (UploadResult) -> Unit,
        ): Chunk = uploader.uploadChunk(chunk, awaitResponse, scope, onResult)

        /**
         * upload, which retries once with the MTU an MtuException carries, in the static form
         * UploadCatchMtuContinuation calls.
         */
        @JvmStatic
        suspend fun uploadLoop(uploader: BaseUploader) = uploader.upload()
    }
}
