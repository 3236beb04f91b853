/*
 * Serializable page of ModelBookRecommendation results whose next and previous links are nullable
 * but, unlike the readables envelope, have no defaults.
 */
package com.ixdebex.model.recommendation

import kotlinx.serialization.Serializable

@Serializable
data class BookRecommendationResponse(
    val next: String?,
    val previous: String?,
    val results: List<ModelBookRecommendation>
)
