package adapter

import androidx.recyclerview.widget.DiffUtil

/** DiffUtil.Callback whose four members the adapters' callbacks write under their short names. */
abstract class LetteredDiffCallback : DiffUtil.Callback() {
    /** areContentsTheSame */
    abstract fun a(oldItemPosition: Int, newItemPosition: Int): Boolean

    /** areItemsTheSame */
    abstract fun b(oldItemPosition: Int, newItemPosition: Int): Boolean

    /** getNewListSize */
    abstract fun c(): Int

    /** getOldListSize */
    abstract fun d(): Int

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = a(oldItemPosition, newItemPosition)

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = b(oldItemPosition, newItemPosition)

    override fun getNewListSize() = c()

    override fun getOldListSize() = d()
}
