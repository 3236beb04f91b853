package com.ixdebex.model.store

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Matches the credit fields of ModelStoreSectionsResult; a missing "credit_renewal_date" decodes
 * as null.
 */
@Serializable
data class ModelStoreSubscriptionDetails(
    @SerialName("has_active_subscription")
    val hasActiveSubscription: Boolean,
    @SerialName("remaining_subscription_credits")
    val remainingSubscriptionCredits: Int,
    @SerialName("remaining_sol_credits")
    val remainingSolCredits: Int,
    @SerialName("credit_renewal_date")
    val creditRenewalDate: String? = null,
)
