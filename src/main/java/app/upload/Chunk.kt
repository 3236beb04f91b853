/*
 * One slice of the upload data together with its start offset. Equality and hashing compare the
 * byte contents rather than array identity, and toString prints the size instead of the bytes.
 */
package app.upload

open class Chunk(val offset: Int, val data: ByteArray) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != Chunk::class.java) return false
        other as Chunk
        if (!data.contentEquals(other.data)) return false
        if (offset != other.offset) return false
        return true
    }

    override fun hashCode(): Int {
        var result = data.contentHashCode()
        result = 31 * result + offset
        return result
    }

    override fun toString() = "Chunk(offset=$offset, size=${data.size})"
}
