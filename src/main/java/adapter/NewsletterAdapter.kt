/*
 * Lists newsletters, each with a cover, name, description and an icon that toggles the row's uuid
 * in selectedUuids. Each tap goes through UuidToggleListener, which edits that shared set in
 * place. It then runs a SelectionRefresher to update the fragment's controls and rebind the row.
 * NewsletterDiffCallback compares lists by uuid and subscription state.
 */
package adapter

import app.session.hideView
import app.session.showView
import app.ui.MultiImageBinding
import coil.imageLoader
import coil.load
import coil.request.ImageRequest
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixdebex.R
import com.ixdebex.model.recommendation.ModelNewsletter
import com.ixdebex.ui.onboading.NewslettersFragment
import java.util.LinkedHashSet

class NewsletterAdapter(
    val fragment: NewslettersFragment
) : RecyclerView.Adapter<NewsletterAdapter.NewsletterViewHolder>() {

    /**
     * Callers fill this list and must notify the adapter after changing it.
     */
    val newsletters = ArrayList<ModelNewsletter>()
    /**
     * The same set object is shared with every row's toggle listener; it holds no duplicates and
     * keeps insertion order.
     */
    val selectedUuids = LinkedHashSet<String>()

    override fun getItemCount() = newsletters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsletterViewHolder {
        val binding = MultiImageBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return NewsletterViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: NewsletterViewHolder, position: Int) {
        val newsletter = newsletters[position]
        val uuids = selectedUuids
        val refreshControls = SelectionRefresher(
            adapter = this,
            position = position
        )
        with(holder.binding) {
            // A null or empty image shows the launcher icon. Otherwise the size is converted to
            // pixels; for example, at density 2.0, 48 dp gives 96.5, which is truncated to 96.
            newsletter.image?.takeIf { it.isNotEmpty() }
                ?.let { imageUrl ->
                    ImageRequest.Builder(root.context)
                        .data(imageUrl)
                        .target(firstImage)
                        .size((48 * root.context.resources.displayMetrics.density + 0.5f).toInt(), (70 * root.context.resources.displayMetrics.density + 0.5f).toInt())
                        .build()
                        .also { root.context.imageLoader.enqueue(it) }
                }
                ?: firstImage.load(R.mipmap.ic_launcher)

            // The icon is chosen at bind time; a tap rebinds this row, so the other icon then
            // shows.
            val iconRes = if (newsletter.uuid in uuids) R.drawable.ic_check_circle_red_fill
            else R.drawable.ic_add

            secondImage.setImageResource(iconRes)
            thirdLabel.text = newsletter.name
            secondLabel.apply { text = newsletter.description
                showView()
            }
            firstLabel.hideView()

            // The listener is set again on each bind so that the captured uuid and position match
            // the current row.
            secondImage.setOnClickListener(
                UuidToggleListener(
                    uuids,
                    newsletter.uuid,
                    onChanged = refreshControls
                )
            )
        }
    }

    class NewsletterViewHolder(view: FrameLayout) : RecyclerView.ViewHolder(view) {
        val binding = MultiImageBinding.bind(view)
    }

    class NewsletterDiffCallback(
        private val oldList: ArrayList<ModelNewsletter>,
        private val newList: List<ModelNewsletter>
    ) : DiffUtil.Callback() {
        override fun getNewListSize() = newList.size

        override fun getOldListSize() = oldList.size

        /**
         * Both checks use uuid and isSubscribed, so a flipped subscription counts as a different
         * item rather than a changed one.
         */
        override fun areItemsTheSame(oldPos: Int, newPos: Int) =
            oldList[oldPos].uuid == newList[newPos].uuid && oldList[oldPos].isSubscribed == newList[newPos].isSubscribed

        override fun areContentsTheSame(oldPos: Int, newPos: Int) =
            oldList[oldPos].uuid == newList[newPos].uuid && oldList[oldPos].isSubscribed == newList[newPos].isSubscribed
    }
}
