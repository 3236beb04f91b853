package home

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixdebex.R
import com.ixdebex.model.store.ModelStoreBook

/** Home to the store book screen, with the book as argument "book". */
data class OpenBookAction(val book: ModelStoreBook) : NavDirections {
    override val actionId: Int get() = R.id.action_navigation_home_to_navigation_store_book

    override val arguments: Bundle get() = Bundle().apply { putParcelable("book", book) }
}
