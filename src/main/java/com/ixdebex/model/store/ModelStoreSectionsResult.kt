/*
 * Decodes a store response that pairs the list of sections with the account's subscription status
 * and remaining credit counts.
 */
package com.ixdebex.model.store

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only creditRenewalDate may be missing from the JSON, in which case it decodes as null; the other
 * four keys are required.
 */
@Serializable
data class ModelStoreSectionsResult(
    val sections: List<ModelStoreSection>,
    @SerialName("has_active_subscription")
    val hasActiveSubscription: Boolean,
    @SerialName("remaining_subscription_credits")
    val remainingSubscriptionCredits: Int,
    @SerialName("remaining_sol_credits")
    val remainingSolCredits: Int,
    @SerialName("credit_renewal_date")
    val creditRenewalDate: String? = null,
)
