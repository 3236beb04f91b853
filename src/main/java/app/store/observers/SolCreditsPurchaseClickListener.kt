/*
 * Starts a Sol credits purchase of one book on click, handing the update time and token captured
 * at construction to the view model inside its viewModelScope.
 */
package app.store.observers

import android.view.View
import androidx.lifecycle.viewModelScope
import app.viewmodel.solCreditsBookPurchase
import com.ixdebex.model.store.ModelStoreBook
import com.ixdebex.ui.store.StoreBookFragment
import kotlinx.coroutines.launch

class SolCreditsPurchaseClickListener(
	private val fragment: StoreBookFragment,
	private val book: ModelStoreBook,
	private val updateTime: Long,
	private val token: String
) : View.OnClickListener {

	override fun onClick(view: View) {
		val viewModel = fragment.storeBookViewModel
		viewModel.viewModelScope.launch {
			viewModel.solCreditsBookPurchase(
					book, updateTime, token
			)
		}
	}
}
