/*
 * Holds one page of newsletter results along with nullable next and previous strings.
 */
package com.ixdebex.model

import kotlinx.serialization.Serializable

@Serializable
data class NewslettersResponseBase (
    val next: String?,
    val previous: String?,
    val results: List<ModelNewsletterPublisher>
)
