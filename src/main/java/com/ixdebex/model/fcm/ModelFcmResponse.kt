/*
 * Wraps a list of ModelFcm records under the JSON key results. Equality and hashing delegate to
 * the list, so both order and duplicates count.
 */
package com.ixdebex.model.fcm

import kotlinx.serialization.Serializable

@Serializable
class ModelFcmResponse(val results: List<ModelFcm>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelFcmResponse) return false

        if (results != other.results) return false

        return true
    }

    override fun hashCode(): Int {
        return results.hashCode()
    }

    override fun toString(): String {
        return "ModelFcmResponse(results=$results)"
    }
}
