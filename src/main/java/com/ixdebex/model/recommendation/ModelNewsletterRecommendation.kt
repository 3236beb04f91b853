/*
 * Wraps one recommended ModelNewsletter, which JSON carries under the newsletter_publisher key.
 */
package com.ixdebex.model.recommendation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ModelNewsletterRecommendation(
    @SerialName("newsletter_publisher") val newsletterPublisher: ModelNewsletter,
)
