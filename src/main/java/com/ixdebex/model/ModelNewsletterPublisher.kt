/*
 * Wraps one ModelNewsletter under the JSON key "publisher"; NewslettersResponseBase lists these in
 * its results.
 */
package com.ixdebex.model

import com.ixdebex.model.recommendation.ModelNewsletter
import kotlinx.serialization.Serializable

@Serializable
data class ModelNewsletterPublisher(
    val publisher: ModelNewsletter
)
