/*
 * Serializable page of article results, with a count and optional next and previous values.
 */
package com.ixdebex.model.readables

import kotlinx.serialization.Serializable

@Serializable
data class ModelReadableArticlesBaseResponse(
    val count: Int,
    val next: String? = null,
    val previous: String? = null,
    val results: ModelReadableArticlesBase,
)
