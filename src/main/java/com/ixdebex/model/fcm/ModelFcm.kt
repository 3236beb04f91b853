/*
 * Describes one token record for kotlinx serialization. It maps the JSON keys device_name and
 * is_active onto Kotlin properties. Equality and hashing are value-based over all three fields.
 */
package com.ixdebex.model.fcm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ModelFcm(
    val token: String,
    @SerialName("device_name")
    val deviceName: String,
    @SerialName("is_active")
    val isActive: Boolean,
) {
    /**
     * Comparison returns at the first mismatching field, and the order of checks does not change
     * the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelFcm) return false

        if (token != other.token) return false
        if (deviceName != other.deviceName) return false
        if (isActive != other.isActive) return false

        return true
    }

    override fun hashCode(): Int {
        var result = token.hashCode()
        result = 31 * result + deviceName.hashCode()
        // A boolean adds 1 or 0, so two records that differ only in isActive get hashes exactly 1
        // apart.
        result = 31 * result + if (isActive) 1 else 0
        return result
    }

    override fun toString(): String {
        return "ModelFcm(token=$token, deviceName=$deviceName, isActive=$isActive)"
    }
}
