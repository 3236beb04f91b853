/*
 * Finds one fixed product id in the fragment's book product query and binds a Sol credits purchase
 * event for it to the book on the main thread. A null list or a missing id leaves the state
 * unchanged.
 */
package app.store.observers

import com.ixdebex.model.store.ModelStoreBook
import com.ixdebex.ui.store.StoreBookFragment
import billing.PurchaseEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun solCreditsBillingCoroutine (
	fragment: StoreBookFragment,
	book: ModelStoreBook
) {
	val solCreditsProduct = fragment.queryBookProduct()
		.productDetailsList?.find { it.productId == "com.sindarin.ixdebex.book.199" }
	solCreditsProduct?.let {
		withContext(Dispatchers.Main) {
			val event = PurchaseEvents.SolCreditsPurchaseEvent(it)
			fragment.bindPurchaseState(
					book, event
			)
		}
	}
}
