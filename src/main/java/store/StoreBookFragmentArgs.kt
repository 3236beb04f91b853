/*
 * Moves the store book screen's argument through a Bundle and back: toBundle writes the book as a
 * Parcelable, and fromBundle reads it from the same key.
 */
package store

import android.os.Bundle
import androidx.navigation.NavArgs
import com.ixdebex.model.store.ModelStoreBook

// The store book screen's navigation argument: the book, put by ActionStoreToBook under "book".
data class StoreBookFragmentArgs(val book: ModelStoreBook) : NavArgs {
    fun toBundle() = Bundle().apply { putParcelable("book", book) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoreBookFragmentArgs {
            // The class loader is set before getParcelable runs, so the Bundle can unparcel
            // ModelStoreBook, an app class.
            bundle.classLoader = StoreBookFragmentArgs::class.java.classLoader
            // An absent key also reads as null, so both cases end in the same exception.
            @Suppress("DEPRECATION")
            val book = bundle.getParcelable<ModelStoreBook>("book")
                ?: throw IllegalArgumentException("Argument \"book\" is marked as non-null but was passed a null value.")
            return StoreBookFragmentArgs(book)
        }
    }
}
