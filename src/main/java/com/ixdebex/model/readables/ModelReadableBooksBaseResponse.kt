/*
 * Serializable page envelope with a count, optional next and previous links defaulting to null,
 * and a single ModelReadableBooksBase result.
 */
package com.ixdebex.model.readables

import kotlinx.serialization.Serializable

@Serializable
data class ModelReadableBooksBaseResponse(
    val count: Int,
    val next: String? = null,
    val previous: String? = null,
    val results: ModelReadableBooksBase,
)
