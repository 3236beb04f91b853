/*
 * Renders a mixed list of ListItem rows, each subtype with its own view holder class.
 * getItemViewType maps each subtype to an integer, and onCreateViewHolder inflates a layout for
 * that integer. onBindViewHolder dispatches on the holder class and casts the item back to the
 * matching subtype, so all three mappings must stay in step. The public items list is read
 * directly; ItemDiffCallback can compare it against a new list.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.onboarding.nav.MultiClickListener
import app.ui.AuthBinding
import app.ui.bind
import app.ui.FrameBinding
import app.ui.ValueWrapper
import app.events.ClickDispatcher
import app.callbacks.TextItemBinding
import com.ixdebex.R
import ui.model.ListItem

class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<ListItem>()

    /**
     * These names do not match the items they serve. 2 is used for Button rows, 3 for Info, 4 for
     * Spacer and 5 for Text, as the two when blocks below pair them.
     */
    private val viewTypeEmpty = 1
    private val viewTypeSimple = 2
    private val viewTypeBanner = 3
    private val viewTypeText = 4
    private val viewTypeCard = 5

    class SimpleViewHolder(item: AppCompatTextView) : RecyclerView.ViewHolder(item) {
        /**
         * The spacer text view is stored as ValueWrapper.target and cast back to AppCompatTextView
         * when bound.
         */
        val binding = ValueWrapper().also { it.target = item }
    }

    class TextViewHolder(item: AppCompatTextView) : RecyclerView.ViewHolder(item) {
        val binding = TextItemBinding.bind(item)
    }

    class CardViewHolder(item: AppCompatTextView) : RecyclerView.ViewHolder(item) {
        var state: Int = 0
        /** The tap count MultiClickListener keeps in state. */
        var pendingValue: Int
            get() = state
            set(value) { state = value }
        val binding = TextItemBinding.bind(item)
    }

    class BannerViewHolder(item: FrameLayout) : RecyclerView.ViewHolder(item) {
        val binding = AuthBinding.bind(item)
        /**
         * Captured at creation, before any badge color is applied, so each bind can restore the
         * layout's own color.
         */
        val defaultColors = binding.text.textColors
    }

    class EmptyViewHolder(item: View) : RecyclerView.ViewHolder(item)

    class FrameViewHolder(item: FrameLayout) : RecyclerView.ViewHolder(item)

    override fun getItemCount() = items.size

    /**
     * Each branch fixes which holder class onBindViewHolder will later receive for that row.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        ListItem.Divider -> viewTypeEmpty
        is ListItem.Button -> viewTypeSimple
        is ListItem.Spacer -> viewTypeText
        is ListItem.Info -> viewTypeBanner
        is ListItem.Text -> viewTypeCard
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = items[position]
        // Dispatch is on the holder, not on the item. Each cast below holds only because
        // getItemViewType and onCreateViewHolder pair that holder with that subtype.
        when (holder) {
            is BannerViewHolder -> {
                val vh = holder
                val button = item as ListItem.Button
                vh.binding.text.text = button.label
                // A badge sets the text color; a row without one gets the layout's color back.
                vh.binding.text.setTextColor(vh.defaultColors)
                button.badge?.let {
                    vh.binding.text.setTextColor(it)
                }
                // A new ClickDispatcher is attached on each bind and carries the button item
                // currently shown.
                vh.binding.root.setOnClickListener(ClickDispatcher(button, 5))
            }

            is CardViewHolder -> {
                val vh = holder
                val info = item as ListItem.Info
                // The format string is filled with version as its first argument and code as its
                // second.
                vh.binding.text.text = vh.itemView.context.getString(
                    R.string.format_version,
                    info.version,
                    info.code
                )
                // The holder itself is passed in, so the listener can keep its tap count in the
                // holder's state field.
                vh.binding.root.setOnClickListener(
                    MultiClickListener(
                        1,
                        vh,
                        info
                    )
                )
            }

            is SimpleViewHolder -> {
                // Spacer rows only have their text cleared, so a recycled view shows nothing.
                val vh = holder
                val preference = item as ListItem.Spacer
                (vh.binding.target as AppCompatTextView).text = null
            }

            is TextViewHolder -> {
                val textItem = item as ListItem.Text
                holder.binding.text.text = holder.itemView.context.getString(
                    R.string.format_text,
                    textItem.text
                )
            }

            else -> {}
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = LayoutInflater.from(parent.context).let {
        when (viewType) {
            // Divider rows use a plain view with no binding, and onBindViewHolder has no branch
            // for EmptyViewHolder.
            viewTypeEmpty -> EmptyViewHolder(
                it.inflate(R.layout.item_divider, parent, false)
                    ?: throw NullPointerException("rootView")
            )

            viewTypeSimple -> BannerViewHolder(
                AuthBinding.bind(it.inflate(R.layout.item_button, parent, false)).root
            )

            // Info and Text rows inflate the same item_text layout. They get different holder
            // classes so their binding and click handling differ.
            viewTypeBanner -> CardViewHolder(
                TextItemBinding.bind(it.inflate(R.layout.item_text, parent, false)).root
            )

            // The spacer layout's root must be an AppCompatTextView; otherwise the cast throws
            // ClassCastException.
            viewTypeText -> SimpleViewHolder(
                (it.inflate(R.layout.item_spacer, parent, false)
                    ?: throw NullPointerException("rootView")) as AppCompatTextView
            )

            viewTypeCard -> TextViewHolder(
                TextItemBinding.bind(it.inflate(R.layout.item_text, parent, false)).root
            )

            else -> FrameViewHolder(FrameBinding.inflate(it, parent).root)
        }
    }
}
