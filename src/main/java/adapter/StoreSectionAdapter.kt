/*
 * Shows store sections as rows, each with a title, a description and a nested list of that
 * section's books built by StoreBookAdapter. Every nested list shares one RecycledViewPool, so
 * book item views can be reused across sections. updateBooks diffs the current sections against
 * new ones, replaces the list and dispatches only the changes. Taps are handled through the
 * StoreFragment passed down to each book adapter.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixdebex.R
import com.ixdebex.model.store.ModelStoreSection
import com.ixdebex.ui.tabs.StoreFragment
import app.ui.RecyclerBinding

class StoreSectionAdapter(private val listener: StoreFragment) : RecyclerView.Adapter<StoreSectionAdapter.SectionViewHolder>() {
    /**
     * One pool for every nested book list, letting a book view scrolled out of one section be
     * reused in another.
     */
    private val viewPool = RecyclerView.RecycledViewPool()
    val sections = ArrayList<ModelStoreSection>()

    class SectionViewHolder(itemView: LinearLayoutCompat) : RecyclerView.ViewHolder(itemView) {
        val binding = RecyclerBinding.bind(itemView)
    }

    class SectionDiffCallback(private val oldList: ArrayList<ModelStoreSection>, private val newList: List<ModelStoreSection>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Contents count as unchanged when the number of results matches, so a section whose
            // books change but keep the same count is not rebound.
            return oldItem.results.size == newItem.results.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Sections are matched across updates by title, so renaming a section counts as
            // removing one row and inserting another.
            return oldItem.title == newItem.title
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler, parent, false)
        return SectionViewHolder(RecyclerBinding.bind(view).root)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val section = sections[position]
        val viewPool = viewPool
        val listener = listener
        holder.binding.apply {
            textSection.text = section.title
            textTitle.text = section.description
            // A fresh book adapter is built on each bind from the section's results and its
            // showBookTitles setting.
            val bookAdapter = StoreBookAdapter(section.results, section.showBookTitles, listener)
            listContent.apply {
                setRecycledViewPool(viewPool)
                adapter = bookAdapter
            }
        }
    }

    override fun getItemCount(): Int {
        return sections.size
    }

    // Replaces the sections, dispatching only the rows that changed.
    fun updateBooks(newSections: List<ModelStoreSection>) {
        // The callback holds the sections list itself, so the diff must run before it is cleared
        // and refilled.
        val diffResult = DiffUtil.calculateDiff(SectionDiffCallback(sections, newSections))
        sections.clear()
        sections.addAll(newSections)
        diffResult.dispatchUpdatesTo(this)
    }
}
