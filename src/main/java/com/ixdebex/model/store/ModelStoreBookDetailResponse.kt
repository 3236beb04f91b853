/*
 * Holds the decoded response for one store book's detail: the book itself plus the user's
 * subscription status and two remaining credit counts, mapped from snake_case JSON keys. Equality
 * and hashing cover all four fields, so two responses match only when their nested books match
 * field by field.
 */
package com.ixdebex.model.store

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ModelStoreBookDetailResponse(
    @SerialName("book_detail") val bookDetail: ModelStoreBook,
    @SerialName("has_active_subscription") val hasActiveSubscription: Boolean,
    @SerialName("remaining_subscription_credits") val remainingSubscriptionCredits: Int,
    @SerialName("remaining_sol_credits") val remainingSolCredits: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelStoreBookDetailResponse) return false
        if (bookDetail != other.bookDetail) return false
        if (hasActiveSubscription != other.hasActiveSubscription) return false
        if (remainingSubscriptionCredits != other.remainingSubscriptionCredits) return false
        return remainingSolCredits == other.remainingSolCredits
    }

    /**
     * The Boolean adds 1 or 0 and each Int adds its own value; for book hash h, true, 3 and 0 the
     * result is ((h*31+1)*31+3)*31.
     */
    override fun hashCode(): Int {
        var result = bookDetail.hashCode()
        result = result * 31 + (if (hasActiveSubscription) 1 else 0)
        result = result * 31 + remainingSubscriptionCredits.hashCode()
        result = result * 31 + remainingSolCredits.hashCode()
        return result
    }

    override fun toString(): String = "ModelStoreBookDetailResponse(bookDetail=$bookDetail, hasActiveSubscription=$hasActiveSubscription, remainingSubscriptionCredits=$remainingSubscriptionCredits, remainingSolCredits=$remainingSolCredits)"
}
