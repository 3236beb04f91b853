/*
 * Uploads an image over BLE through an McuManager, reading the MTU from the transport under its
 * lock at construction. Only the first chunk carries extra fields: the image index when it is
 * above zero, and the first three bytes of a SHA-256 over the whole image. paramsSize reserves
 * room for these so chunkAt can fit them. Chunks are sent through the transport expecting an
 * UploadResponse, and results arrive through ResponseCallback.
 */
package app.upload

import cbor.CborSizes
import manager.McuManager
import responses.UploadResponse
import transport.Scheme
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.LinkedHashMap

internal class ImageUploader(
    val transport: McuManager,
    imageData: ByteArray, val imageIndex: Int,
    startOffset: Int, alignment: Int
) : BaseUploader(
    imageData, startOffset, alignment,
    synchronized(transport) { transport.mtu }, Scheme.BLE
) {
    //region Params

    override fun paramsSize(off: Int): Int {
        return if (off == 0) {
            // Counts the sha key, a length sized as uintSize(3), and the three digest bytes.
            CborSizes.textSize("sha") + CborSizes.uintSize(3).let {
                it + 3 + if (imageIndex > 0) CborSizes.textSize("image") + CborSizes.uintSize(imageIndex) else 0
            }
        } else 0
    }

    override fun addParams(data: ByteArray, off: Int, params: LinkedHashMap<String, Any>) {
        if (off == 0) params.also {
            if (imageIndex > 0) it["image"] = imageIndex
            try {
                // The digest is taken over the whole image, not the chunk, and cut to three bytes;
                // if SHA-256 is unavailable, sha is left out.
                MessageDigest.getInstance("SHA-256").digest(data).copyOf(3)
            } catch (e: NoSuchAlgorithmException) {
                null
            }?.let { sha -> it["sha"] = sha }
        }
    }
    //endregion

    override fun send(params: LinkedHashMap<String, Any>, timeout: Long, callback: (UploadResult) -> Unit) {
        transport.send(2, 1, params, timeout, UploadResponse::class.java, ResponseCallback(callback))
    }
}
