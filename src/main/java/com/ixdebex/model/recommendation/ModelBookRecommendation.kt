/*
 * Serializable wrapper that nests one ModelBook under the book key of each recommendation result.
 */
package com.ixdebex.model.recommendation

import kotlinx.serialization.Serializable

@Serializable
data class ModelBookRecommendation(
    val book: ModelBook
)
