/*
 * Decoded page of readables with a total count.
 */
package com.ixdebex.model.sync

import com.ixdebex.model.readables.ModelReadableBase
import kotlinx.serialization.Serializable

/**
 * next and previous become null when the input lacks them.
 */
@Serializable
data class ModelUserBookSyncResponse(
    val count: Int,
    val next: String? = null,
    val previous: String? = null,
    val results: List<ModelReadableBase>
)
