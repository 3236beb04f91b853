/*
 * Shows HomeAction cards in a RecyclerView owned by a HomeFragment. Binding reads the public items
 * list directly. Each holder looks up its views once, when it is created. Each bind then sizes the
 * card from the screen width, chooses the icon and texts by the action's subtype, and attaches a
 * ModeClickListener. IntegrationDiffCallback compares items against a new list by plain equality.
 */
package adapter

import app.store.observers.ModeClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.ixdebex.R
import com.ixdebex.ui.RoundedConstraintLayout
import com.ixdebex.ui.tabs.HomeFragment
import app.ui.TagDao
import home.HomeAction

class IntegrationAdapter(
    val fragment: HomeFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount and every bind read this list directly, and the adapter never notifies itself
     * of changes. Whoever edits the list must also trigger the RecyclerView update, for example by
     * dispatching an IntegrationDiffCallback result.
     */
    val items = ArrayList<HomeAction>()

    inner class IntegrationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // Assigned once in init; a layout missing any required child makes construction throw
        // instead of leaving this unset.
        val binding: TagDao

        init {
            // Each required child view is looked up in turn; the first missing one is reported.
            var found: TagDao? = null
            var missingId = R.id.integration_badge
            // The badge must be present but is not stored in TagDao. The root is cast to
            // RoundedConstraintLayout, so a layout with any other root type throws
            // ClassCastException.
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.integration_badge) != null) {
                missingId = R.id.integration_icon
                val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.integration_icon)
                if (icon != null) {
                    missingId = R.id.text_title
                    val title = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_title)
                    if (title != null) {
                        missingId = R.id.text_subtitle
                        val subtitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_subtitle)
                        if (subtitle != null) {
                            found = TagDao(
                                view as RoundedConstraintLayout,
                                icon,
                                title,
                                subtitle
                            )
                        }
                    }
                }
            }
            binding = found ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
    }

    /**
     * Both checks compare items with plain equality, so any change to an item counts as a
     * different item.
     */
    class IntegrationDiffCallback(
        private val oldList: ArrayList<HomeAction>,
        private val newList: List<Any?>
    ) : DiffUtil.Callback() {

        /**
         * newList is typed Any?, so a new entry that is not a HomeAction simply compares unequal.
         */
        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ) = oldList[oldItemPosition] == newList[newItemPosition]

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ) = oldList[oldItemPosition] == newList[newItemPosition]

        override fun getNewListSize() = newList.size

        override fun getOldListSize() = oldList.size
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val vh = holder as IntegrationViewHolder
        val item = items[position]
        val isMultipleItems = items.size > 1
        val isNotLastItem = position < items.size - 1

        val binding = vh.binding
        val root: View = binding.root
        val layoutParams: ViewGroup.MarginLayoutParams = if (isMultipleItems) {
            val displayMetrics = root.context.resources.displayMetrics
            // Example: a screen 1080 px wide at density 2.625 is about 411.4 dp wide. Taking 75%
            // and truncating gives 308 dp, and 308 × 2.625 + 0.5 becomes 809 px.
            val itemWidthDp = (displayMetrics.widthPixels / displayMetrics.density * 0.75).toInt()
            val params = LinearLayoutCompat.LayoutParams(
                (itemWidthDp * root.context.resources.displayMetrics.density + 0.5f).toInt(),
                -2
            )
            // Only cards before the last get a 16 dp right gap, which is 42 px at density 2.625,
            // so the row ends flush with the last card.
            if (isNotLastItem) {
                params.setMargins(
                    0,
                    0,
                    (16 * root.context.resources.displayMetrics.density + 0.5f).toInt(),
                    0
                )
            }
            params
        } else {
            // A single card fills the width (-1 is MATCH_PARENT) and wraps its height (-2 is
            // WRAP_CONTENT).
            LinearLayoutCompat.LayoutParams(-1, -2)
        }

        root.layoutParams = layoutParams
        // Any other HomeAction subtype leaves the icon and texts as the recycled view last showed
        // them.
        when (item) {
            is HomeAction.Primary -> {
                binding.icon.setImageResource(R.drawable.ic_integration_pair)
                binding.subtitle.setText(R.string.card_pair_subtitle)
                binding.title.setText(R.string.card_pair_title)
            }

            is HomeAction.Secondary -> {
                binding.icon.setImageResource(R.drawable.ic_integration_pocket)
                binding.subtitle.setText(R.string.card_pocket_subtitle)
                binding.title.setText(R.string.card_pocket_title)
            }

            is HomeAction.Tertiary -> {
                binding.icon.setImageResource(R.drawable.ic_integration_settings)
                binding.subtitle.setText(R.string.card_settings_subtitle)
                binding.title.setText(R.string.card_settings_title)
            }

            else -> {}
        }
        // The listener is replaced on every bind, so a recycled view's listener refers to the item
        // it now shows.
        vh.itemView.setOnClickListener(ModeClickListener(2, this, item))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself; viewType is ignored
        // because only one layout is used.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_integration, parent, false)
        return IntegrationViewHolder(view)
    }
}
