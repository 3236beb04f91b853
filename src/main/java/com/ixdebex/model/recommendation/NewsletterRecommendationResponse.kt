/*
 * Holds a list of recommendations alongside nullable next and previous string fields.
 */
package com.ixdebex.model.recommendation

import kotlinx.serialization.Serializable

@Serializable
data class NewsletterRecommendationResponse(
    val next: String?,
    val previous: String?,
    val results: List<ModelNewsletterRecommendation>,
)
