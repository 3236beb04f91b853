package diff

import androidx.recyclerview.widget.DiffUtil

/** DiffUtil.Callback under short names: a contents, b items, c new size, d old size. */
abstract class ShortDiffCallback : DiffUtil.Callback() {
    abstract fun a(oldItemPosition: Int, newItemPosition: Int): Boolean
    abstract fun b(oldItemPosition: Int, newItemPosition: Int): Boolean
    abstract fun c(): Int
    abstract fun d(): Int

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = a(oldItemPosition, newItemPosition)
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = b(oldItemPosition, newItemPosition)
    override fun getNewListSize() = c()
    override fun getOldListSize() = d()
}
