/*
 * Shows a fixed list of store books as cover cards, optionally with the title and comma-joined
 * author names, and passes a tapped book to the listener.
 */
package adapter

import app.ui.BookCardBinding
import coil.imageLoader
import coil.load
import coil.request.ImageRequest
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ixdebex.R
import com.ixdebex.model.store.ModelStoreBook

class StoreBookAdapter(
    private val books: List<ModelStoreBook>,
    private val showAuthors: Boolean,
    val listener: StoreSearchAdapter.BookClickListener
) : RecyclerView.Adapter<StoreBookAdapter.StoreBookViewHolder>() {

    override fun getItemCount(): Int =
        books.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StoreBookViewHolder {
        val binding = BookCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return StoreBookViewHolder(binding.root)
    }

    override fun onBindViewHolder(
        holder: StoreBookViewHolder,
        position: Int
    ) {
        val book = books[position]
        with(holder.binding) {
            val coverUrl = book.coverUrl
            // A null or empty url loads the launcher icon. Otherwise Coil loads a 90 by 140 dp
            // target; for example, density 3.0 gives 270.5 and 420.5, truncated to 270 by 420 px.
            if (coverUrl.isNullOrEmpty()) {
                graph.load(R.mipmap.ic_launcher)
            } else {
                ImageRequest.Builder(root.context)
                    .data(coverUrl)
                    .target(graph)
                    .size((90 * root.context.resources.displayMetrics.density + 0.5f).toInt(), (140 * root.context.resources.displayMetrics.density + 0.5f).toInt())
                    .build()
                    .also { root.context.imageLoader.enqueue(it) }
            }

            if (showAuthors) {
                // Drops null or empty names, and mapNotNull only narrows the type. Authors A,
                // empty and B give "A,B" with no space after the comma.
                val filteredAuthors = book.authors.filter { !it.name.isNullOrEmpty() }
                val authorNames = filteredAuthors.mapNotNull { it.name }
                label.text = book.title
                authors.text = authorNames.joinToString(",")
            }
            // When showAuthors is false, both labels are hidden and keep whatever text the
            // recycled view already had.
            label.isVisible = showAuthors
            authors.isVisible = showAuthors


            // Captures this row's book, so each bind installs a fresh listener.
            holder.itemView.setOnClickListener {
                listener.onBookClick(book)
            }
        }
    }

    class StoreBookViewHolder(itemView: LinearLayoutCompat) :
        RecyclerView.ViewHolder(itemView) {
        val binding = BookCardBinding.bind(itemView)
    }
}
