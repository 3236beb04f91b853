/*
 * Carries a uuid with its archived state, serialized under the is_archived key.
 */
package com.ixdebex.model.readables

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ModelArchiveReadable(
    val uuid: String,
    @SerialName("is_archived")
    val isArchived: Boolean,
) {
    /**
     * Builds an instance that marks the uuid archived, with isArchived set true.
     */
    constructor(uuid: String) : this(uuid, true)
}
