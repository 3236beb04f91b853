/*
 * Finds one fixed product id in the fragment's book product query and binds a Sindarin purchase
 * event for it to the book on the main thread. A null list or a missing id binds nothing.
 */
package app.store.observers

import com.ixdebex.model.store.ModelStoreBook
import com.ixdebex.ui.store.StoreBookFragment
import billing.PurchaseEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sindarinBillingCoroutine (
	fragment: StoreBookFragment,
	book: ModelStoreBook
) {
	val sindarinProduct = fragment.queryBookProduct()
		.productDetailsList?.find { it.productId == "com.sindarin.ixdebex.book.199" }
	sindarinProduct?.let {
		withContext(Dispatchers.Main) {
			val event = PurchaseEvents.SindarinPurchaseEvent(it)
			fragment.bindPurchaseState(
					book, event
			)
		}
	}
}
