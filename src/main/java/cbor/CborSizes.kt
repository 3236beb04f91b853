// Stand-in for the parts of mcumgr (not served) that the app calls: CBOR sizes and codec.
package cbor

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.dataformat.cbor.CBORFactory

object CborSizes {
    @JvmField
    val factory = CBORFactory()

    @JvmField
    val mapper: ObjectMapper = ObjectMapper(factory).configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    /** Bytes of a CBOR unsigned integer (or length header) of this value. */
    @JvmStatic
    fun uintSize(value: Int) = when {
        value < 24 -> 1
        value < 256 -> 2
        value < 65536 -> 3
        else -> 5
    }

    /** Bytes of a CBOR text string. */
    @JvmStatic
    fun textSize(text: String) = text.toByteArray().size.let { uintSize(it) + it }
}
