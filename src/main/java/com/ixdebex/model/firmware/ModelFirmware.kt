/*
 * Holds one firmware release record read from JSON, with snake_case keys for the hashes, notes and
 * upload time. It also derives an archive file name from device, role and version. Equality and
 * hashing cover all nine constructor fields. The derived name is left out of both because it
 * depends only on those fields.
 */
package com.ixdebex.model.firmware

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ModelFirmware(
    val uuid: String,
    val version: String,
    @SerialName("sha_hash")
    val shaHash: String,
    @SerialName("md5_hash")
    val md5Hash: String,
    val url: String,
    val role: String,
    val device: String,
    @SerialName("release_notes")
    val releaseNotes: String,
    @SerialName("uploaded_at")
    val uploadedAt: String,
) {
    /**
     * The name is built once on first access and then cached. For example, device x1, role main
     * and version 2.0 give x1_main_v2.0.zip. Field values are inserted unchanged.
     */
    val zipFileName by lazy { "${device}_${role}_v${version}.zip" }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelFirmware) return false

        if (uuid != other.uuid) return false
        if (version != other.version) return false
        if (shaHash != other.shaHash) return false
        if (md5Hash != other.md5Hash) return false
        if (url != other.url) return false
        if (role != other.role) return false
        if (device != other.device) return false
        if (releaseNotes != other.releaseNotes) return false
        if (uploadedAt != other.uploadedAt) return false

        return true
    }

    /**
     * The hash folds the fields with multiplier 31 in constructor order, and Int overflow wraps
     * silently.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + shaHash.hashCode()
        result = 31 * result + md5Hash.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + role.hashCode()
        result = 31 * result + device.hashCode()
        result = 31 * result + releaseNotes.hashCode()
        result = 31 * result + uploadedAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "ModelFirmware(uuid=$uuid, version=$version, shaHash=$shaHash, md5Hash=$md5Hash, url=$url, role=$role, device=$device, releaseNotes=$releaseNotes, uploadedAt=$uploadedAt)"
    }
}
