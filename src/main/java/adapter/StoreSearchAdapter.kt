/*
 * Lists ModelStoreBook search results, one row per book with a cover image, the title and the
 * author names. Rows are bound straight from the public books list, which is also used for the
 * item count. A tap on a row passes that row's book to the StoreFragment's onBookClick.
 * BookDiffCallback compares two book lists by title and id.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.load
import coil.request.ImageRequest
import com.ixdebex.R
import com.ixdebex.model.store.ModelStoreBook
import com.ixdebex.ui.tabs.StoreFragment
import app.ui.StoreBookBinding

class StoreSearchAdapter(val listener: StoreFragment) : RecyclerView.Adapter<StoreSearchAdapter.BookViewHolder>() {
    val books = ArrayList<ModelStoreBook>()

    class BookViewHolder(item: FrameLayout) : RecyclerView.ViewHolder(item) {
        val binding = StoreBookBinding.bind(item)
    }

    interface BookClickListener {
        fun onBookClick(book: ModelStoreBook)

        // The name the store book row's click listener calls.
        fun onBookClicked(book: ModelStoreBook) = onBookClick(book)
    }

    /**
     * Both identity and content use only title plus id, so a book whose other fields change is not
     * rebound when this diff is dispatched.
     */
    class BookDiffCallback(private val oldList: ArrayList<ModelStoreBook>, private val newList: List<ModelStoreBook>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldBook = oldList[oldItemPosition]
            val newBook = newList[newItemPosition]
            return oldBook.title == newBook.title && oldBook.id == newBook.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldBook = oldList[oldItemPosition]
            val newBook = newList[newItemPosition]
            return oldBook.title == newBook.title && oldBook.id == newBook.id
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.store_book, parent, false)
        return BookViewHolder(StoreBookBinding.bind(view).root)
    }

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        val book = books[position]
        holder.binding.apply {
            // A cover is requested only when imageUrl is neither null nor empty; otherwise the
            // placeholder is shown.
            if (!book.imageUrl.isNullOrEmpty()) book.imageUrl?.let { imageUrl ->
                val imageLoader = root.context.imageLoader
                val density = root.context.resources.displayMetrics.density
                // Converts 60 by 80 dp to pixels with rounding. At density 2.0 the width is
                // 60*2+0.5 = 120.5, which truncates to 120, and the height is 160.
                val width = (60 * density + 0.5f).toInt()
                val height = (80 * density + 0.5f).toInt()

                val request = ImageRequest.Builder(root.context)
                    .data(imageUrl)
                    .target(cover)
                    .size(width, height)
                    .build()

                // The request targets the cover view, so the image is loaded asynchronously and
                // set on that view when it arrives.
                imageLoader.enqueue(request)
            } else {
                // Placeholder cover resource
                cover.load(R.mipmap.ic_launcher)
            }
            title.text = book.title
            // Authors with a null or empty name are dropped and the rest are joined by a comma
            // with no space, so the names "A", "" and "B" become "A,B".
            val authorNames = book.authors.filterNot { it.name.isNullOrEmpty() }.mapNotNull { it.name }.joinToString(",")
            authors.text = authorNames
            root.setOnClickListener { listener.onBookClick(book) }
        }
    }

    override fun getItemCount(): Int {
        return books.size
    }
}
