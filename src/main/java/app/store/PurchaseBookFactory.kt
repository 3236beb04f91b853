package app.store

import com.ixdebex.model.ModelAuthor
import com.ixdebex.model.store.ModelStoreBook

// Builds the store book named by a purchase notification's data; null when a field is missing.
object PurchaseBookFactory {
    fun create(productId: String?, productPlatform: String?, title: String?, authorName: String?): ModelStoreBook? {
        if (productId == null || productPlatform == null || title == null || authorName == null) return null
        return ModelStoreBook(productId, productPlatform, "book", title, authors = listOf(ModelAuthor(name = authorName)))
    }
}
