/*
 * Serializes a list of strings under the JSON key subscriptions.
 */
package com.ixdebex.model.recommendation

import kotlinx.serialization.Serializable

@Serializable
data class NewslettersRequest (
    val subscriptions: List<String>,
)
