package app.billing

/**
 * What a store book action ended in, for the book screen's message: requested, on the waitlist,
 * notified when in the catalog, or bought.
 */
sealed class PurchaseState {
    data object Requested : PurchaseState()
    data object Waitlisted : PurchaseState()
    data object NotifyWhenAvailable : PurchaseState()
    data object Purchased : PurchaseState()
}
