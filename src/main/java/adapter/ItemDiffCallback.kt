/*
 * Tells DiffUtil which ListItem rows match between an old and a new list, judged by subtype and
 * selected fields.
 */
package adapter

import androidx.recyclerview.widget.DiffUtil
import ui.model.ListItem

/**
 * A change is detected by content fields, not object identity. areContentsTheSame delegates to
 * areItemsTheSame, so both always agree.
 */
class ItemDiffCallback(
    private val oldList: ArrayList<ListItem>,
    private val newList: List<Any?>
) : DiffUtil.Callback() {

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ) = areItemsTheSame(oldItemPosition, newItemPosition)

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Items of different subtypes never match. Divider and Spacer match any item of the same
        // kind, Info needs both code and version equal, and Text needs equal text.
        return when {
            // Buttons match on label alone. A change only in badge yields true for both checks, so
            // the row is not rebound.
            oldItem is ListItem.Button && newItem is ListItem.Button -> {
                oldItem.label == newItem.label
            }

            else -> {
                (oldItem is ListItem.Divider && newItem is ListItem.Divider) ||
                    (oldItem is ListItem.Spacer && newItem is ListItem.Spacer) ||
                    (oldItem is ListItem.Info && newItem is ListItem.Info && oldItem.code == newItem.code && oldItem.version == newItem.version) ||
                    (oldItem is ListItem.Text && newItem is ListItem.Text && oldItem.text == newItem.text)
            }
        }
    }

    override fun getNewListSize() = newList.size

    override fun getOldListSize() = oldList.size
}
