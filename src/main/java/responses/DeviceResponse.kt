// Stand-in for the parts of mcumgr (not served) that the app calls: SMP replies.
package responses

import cbor.CborSizes
import com.fasterxml.jackson.annotation.JsonProperty

/** An SMP reply: an 8-byte header, then a CBOR map decoded into the subclass's fields. */
open class DeviceResponse {
    @JvmField
    var rc = 0

    companion object {
        @JvmStatic
        fun <T : DeviceResponse> decode(bytes: ByteArray, type: Class<T>): T =
            CborSizes.mapper.readValue(bytes, 8, bytes.size - 8, type)
    }
}

class UploadResponse : DeviceResponse() {
    @JvmField
    var off = 0
}

class ParamsResponse : DeviceResponse() {
    @JvmField
    @field:JsonProperty("buf_size")
    var bufSize = 0

    @JvmField
    @field:JsonProperty("buf_count")
    var bufCount = 0
}

class ImageStateResponse : DeviceResponse() {
    @JvmField
    var images: List<ImageSlot> = emptyList()

    class ImageSlot {
        @JvmField var slot = 0
        @JvmField var version: String? = null
        @JvmField var hash: ByteArray? = null
        @JvmField var bootable = false
        @JvmField var pending = false
        @JvmField var confirmed = false
        @JvmField var active = false
    }
}
