/*
 * Starts a purchase request for the bound book in the store view model's scope on each click,
 * ignoring which view was clicked.
 */
package app.store.observers

import android.view.View
import androidx.lifecycle.viewModelScope
import app.viewmodel.requestBookPurchase
import com.ixdebex.model.store.ModelStoreBook
import com.ixdebex.ui.store.StoreBookFragment
import kotlinx.coroutines.launch

class StoreBookClickListener(
    val fragment: StoreBookFragment,
    val book: ModelStoreBook,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val storeBookViewModel = fragment.storeBookViewModel
        storeBookViewModel.viewModelScope.launch(
            block = { requestBookPurchase(storeBookViewModel, book) }
        )
    }
}
