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
import com.ixdebex.ui.RoundedConstraintLayout
import com.ixdebex.ui.tabs.HomeFragment
import app.ui.TagDao
import diff.DiffSnapshot
import diff.size
import home.HomeAction
import viewutil.ViewLookup

/**
 * Renders HomeAction entries as cards, sized side by side when there are several and full width
 * when there is only one.
 */
class IntegrationAdapter(
    val fragment: HomeFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<HomeAction>()

    inner class IntegrationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: TagDao

        init {
            // Each required child view is looked up in turn; the first missing one is reported.
            var found: TagDao? = null
            // missingId is advanced before each lookup, so on failure it holds the ID whose lookup
            // returned null. The first view is only checked for presence and is not kept in the
            // binding.
            var missingId = 2131362209
            if (ViewLookup.findChildViewById<AppCompatImageView>(2131362209, view) != null) {
                missingId = 2131362215
                val icon = ViewLookup.findChildViewById<AppCompatImageView>(2131362215, view)
                if (icon != null) {
                    missingId = 2131362643
                    val title = ViewLookup.findChildViewById<AppCompatTextView>(2131362643, view)
                    if (title != null) {
                        missingId = 2131362676
                        val subtitle = ViewLookup.findChildViewById<AppCompatTextView>(2131362676, view)
                        if (subtitle != null) {
                            // The inflated root must be a RoundedConstraintLayout, otherwise this
                            // cast throws ClassCastException.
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
        private val newList: DiffSnapshot
    ) : DiffUtil.Callback() {

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ) = oldList[oldItemPosition] == newList[newItemPosition]

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ) = oldList[oldItemPosition] == newList[newItemPosition]

        override fun getNewListSize() = newList.size()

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
            // Card width is 75% of the screen width in whole dp. For example, 1080 px at density
            // 2.75 gives 392.7 dp, then 294 dp, then 294 × 2.75 + 0.5 = 809 px.
            val itemWidthDp = (displayMetrics.widthPixels / displayMetrics.density * 0.75).toInt()
            val params = LinearLayoutCompat.LayoutParams(
                (itemWidthDp * root.context.resources.displayMetrics.density + 0.5f).toInt(),
                -2
            )
            // The 16 dp gap goes only between cards, never after the last. At density 2.75 it is
            // 44 px.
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
            LinearLayoutCompat.LayoutParams(-1, -2)
        }

        // Layout params are reset on every bind because a recycled holder may come from a position
        // with a different size or margin.
        root.layoutParams = layoutParams
        when (item) {
            is HomeAction.Primary -> {
                binding.icon.setImageResource(2131230995)
                binding.subtitle.setText(2132018001)
                binding.title.setText(2132018000)
            }

            is HomeAction.Secondary -> {
                binding.icon.setImageResource(2131231017)
                binding.subtitle.setText(2132018032)
                binding.title.setText(2132018031)
            }

            is HomeAction.Tertiary -> {
                binding.icon.setImageResource(2131230997)
                binding.subtitle.setText(2132017296)
                binding.title.setText(2132017295)
            }

            else -> {}
        }
        // The click listener is rebuilt on each bind so it carries this position's item.
        vh.itemView.setOnClickListener(ModeClickListener(2, this, item))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Passing parent with false takes layout params from the parent without attaching;
        // RecyclerView attaches the view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(2131558597, parent, false)
        return IntegrationViewHolder(view)
    }
}
