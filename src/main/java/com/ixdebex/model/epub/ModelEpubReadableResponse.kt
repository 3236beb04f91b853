/*
 * Wraps a single ModelReadable as a kotlinx-serializable payload, with equality, hashing and its
 * text form all delegated to that one field.
 */
package com.ixdebex.model.epub

import com.ixdebex.model.readables.ModelReadable
import kotlinx.serialization.Serializable

@Serializable
class ModelEpubReadableResponse(
    val readable: ModelReadable,
) {
    /**
     * Two responses are equal only when their readable values compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelEpubReadableResponse) return false

        if (readable != other.readable) return false

        return true
    }

    override fun hashCode(): Int {
        return readable.hashCode()
    }

    override fun toString(): String {
        return "ModelEpubReadableResponse(readable=$readable)"
    }
}
