package adapter

import app.ui.FrameCardBinding
import app.ui.ImagePanelBinding
import coil.imageLoader
import coil.load
import coil.request.ImageRequest
import config.AdapterConfig
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.ixdebex.R
import com.ixdebex.model.readables.ModelReadableBase
import com.ixdebex.model.readables.chapterCount
import com.ixdebex.model.readables.covers
import com.ixdebex.model.readables.isFlagged
import com.ixdebex.model.readables.key
import com.ixdebex.model.readables.url

/**
 *
 * RecyclerView adapter for displaying readables in two visual modes.
 *
 * [viewType] selects one of two pre-defined layouts: `0` shows a panel card
 * with cover image and title; any other value shows a compact frame card.
 *
 * All user interactions are forwarded to [listener] via the
 * [ReadableActionListener] interface.
 *
 * Two-level view holder hierarchy
 * [ReadableViewHolder] — used for the panel layout — displays cover,
 * title and a flag icon.
 * [ReadableCompactViewHolder] — used for the compact layout — additionally
 * shows a chapter count badge.
 *
 * [setBooks] accepts a fresh list, computes a [DiffUtil] diff via
 * [ReadableDiffCallback] and applies it to the internal list so that only
 * affected rows are rebound.
 *
 * [onBindViewHolder] takes the cover URL from the readable's cover images and
 * renders it via Coil with explicit dp-converted dimensions.
 *
 * When no cover is available, [bindPlaceholder] draws a
 * `R.drawable.no_image` placeholder with `R.color.imgPlaceHolder` as colour
 * filter and `R.color.imgPlaceholderBack` as background colour.
 *
 * [bindFlagIcon] loads either `R.drawable.readable_flag` or
 * `R.drawable.bookmark_fill_sec` depending on the boolean, and attaches a
 * [FlagClickListener] that calls [ReadableActionListener.onFlagToggled].
 *
 * @param viewType layout variant selector (0 = panel, non-zero =
 *     compact frame card)
 * @param listener callback receiver for user interactions
 * @see ReadableActionListener
 */
class ReadableAdapter(
    private val imageShare: AdapterConfig.ImageShare,
    private val viewType: Int,
    val listener: ReadableActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for the rows; replaced only through setBooks.
     */
    private val items = arrayListOf<ModelReadableBase>()

    fun setBooks(books: List<ModelReadableBase>) {
        // The callback holds items itself, so the diff must be computed before items is cleared;
        // diffing afterwards would compare the new list with itself.
        val diffCallback = ReadableDiffCallback(items, books)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        items.clear()
        items.addAll(books)

        // Dispatched after items holds the new list, so rows rebound by the update read the new
        // data.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val readableBase = items[position]
        when (holder) {
            is ReadableViewHolder -> {
                with(holder.binding) {
                    label.text = readableBase.readable.title
                    // Root size and right margin are rebuilt on every bind, so a recycled view
                    // never keeps params from another row.
                    root.layoutParams =
                        LinearLayoutCompat.LayoutParams(
                            Dimensions.dpToPx(root.context, 90),
                            Dimensions.dpToPx(root.context, 200)
                        ).apply {
                            setMargins(0, 0, Dimensions.dpToPx(root.context, 12), 0)
                        }

                    frame.layoutParams = LinearLayoutCompat.LayoutParams(
                        Dimensions.dpToPx(root.context, holder.coverWidth),
                        Dimensions.dpToPx(root.context, holder.coverHeight)
                    )

                    // A null result from firstOrNull, or an empty url, falls through to the
                    // placeholder.
                    val coverImage = readableBase.readable.covers.firstOrNull()
                    coverImage?.url?.takeIf { it.isNotEmpty() }
                        ?.let { url ->
                            secondaryImage.bindCover(
                                coverUrl = url,
                                width = holder.coverWidth,
                                height = holder.coverHeight
                            )
                        } ?: secondaryImage.bindPlaceholder()

                    primaryImage.bindFlagIcon(
                        flag = readableBase.isFlagged
                    )

                    holder.itemView.setOnClickListener(
                        ReadableClickListener(
                            adapter = this@ReadableAdapter,
                            readableBase = readableBase
                        )
                    )
                }
            }

            is ReadableCompactViewHolder -> {
                with(holder.binding) {
                    val readable = readableBase.readable
                    secondLabel.text = readable.title

                    // Text is written only for a positive count, and the label is hidden for zero
                    // or less, so leftover text from a recycled row stays hidden.
                    val totalChapters = readableBase.chapterCount()
                    firstLabel.apply {
                        if (totalChapters > 0) text =
                            root.context.getString(
                                R.string.unread_chapters,
                                totalChapters
                            )
                        visibility =
                            if (totalChapters <= 0) View.GONE else View.VISIBLE
                    }

                    val coverImage = readable.covers.firstOrNull()?.url
                    val compactCoverWidth = (60 * root.context.resources.displayMetrics.density + 0.5f).toInt()
                    val compactCoverHeight = (80 * root.context.resources.displayMetrics.density + 0.5f).toInt()
                    coverImage?.takeIf { it.isNotEmpty() }
                        ?.let { url ->
                            secondaryImage.bindCover(
                                coverUrl = url,
                                width = compactCoverWidth,
                                height = compactCoverHeight
                            )
                        }
                        ?: secondaryImage.bindPlaceholder()

                    primaryImage.bindFlagIcon(
                        flag = readableBase.isFlagged
                    )

                    holder.itemView.setOnClickListener(
                        ReadableClickListener(
                            adapter = this@ReadableAdapter,
                            readableBase = readableBase
                        )
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // The layout follows the constructor's viewType, not the parameter, so all rows of one
        // adapter use the same layout.
        return if (this.viewType == 0) {
            val binding = ImagePanelBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            ReadableViewHolder(binding.root)
        } else {
            val binding = FrameCardBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            ReadableCompactViewHolder(binding.root)
        }
    }

    inner class ReadableViewHolder(view: LinearLayoutCompat) :
        RecyclerView.ViewHolder(view) {
        val binding = ImagePanelBinding.bind(view)

        /**
         * Cover size in dp; at density 3.0, 90 dp gives 270.5, so 270 px.
         */
        val coverWidth = 90
        val coverHeight = 140
    }

    inner class ReadableCompactViewHolder(view: FrameLayout) :
        RecyclerView.ViewHolder(view) {
        val binding = FrameCardBinding.bind(view)
    }

    /**
     * Receives row clicks and flag-icon clicks, each carrying values fixed at bind time.
     */
    interface ReadableActionListener {
        fun onReadableClicked(readableBase: ModelReadableBase)
        fun onFlagToggled(flag: Boolean)
    }

    private fun ShapeableImageView.bindCover(
        coverUrl: String,
        width: Int,
        height: Int
    ) {
        // Clears the tint and background that bindPlaceholder may have left on a recycled view.
        this.colorFilter = null
        setBackgroundColor(0)
        ImageRequest.Builder(context)
            .data(coverUrl)
            .target(this)
            .size((width * context.resources.displayMetrics.density + 0.5f).toInt(), (height * context.resources.displayMetrics.density + 0.5f).toInt())
            .build()
            .also { context.imageLoader.enqueue(it) }
    }

    private fun ShapeableImageView.bindPlaceholder() {
        // The tint and background stay until bindCover resets them when a cover later binds to
        // this view.
        setColorFilter(ContextCompat.getColor(context, R.color.imgPlaceHolder))
        setBackgroundColor(ContextCompat.getColor(context, R.color.imgPlaceholderBack))
        load(R.drawable.no_image)
    }

    private fun ShapeableImageView.bindFlagIcon(flag: Boolean) {
        val flagIcon = if (flag) R.drawable.readable_flag else R.drawable.bookmark_fill_sec
        load(flagIcon)
        // The listener keeps the flag from this bind, so a rebind is needed before the next click
        // reports a changed value.
        setOnClickListener(FlagClickListener(this@ReadableAdapter, flag))
    }

    private class ReadableDiffCallback(
        private val oldList: List<ModelReadableBase>,
        private val newList: List<ModelReadableBase>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        /**
         * Rows match only when their items are equal as wholes; a matched pair counts as unchanged
         * when their keys agree.
         */
        override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
            return oldList[oldPos] == newList[newPos]
        }

        override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
            return oldList[oldPos].key == newList[newPos].key
        }
    }
}
