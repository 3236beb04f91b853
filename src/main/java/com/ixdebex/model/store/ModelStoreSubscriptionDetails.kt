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
) {
    // The store book screen's default when nothing is stored: credits, balance, renewal date, active.
    constructor(credits: Int, balance: Int, renewalDate: String?, active: Boolean) : this(active, credits, balance, renewalDate)

    // The names the store book screen uses.
    val balance: Int get() = remainingSolCredits
    val credits: Int get() = remainingSubscriptionCredits
    val isActive: Boolean get() = hasActiveSubscription
}
