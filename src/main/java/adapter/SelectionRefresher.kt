/*
 * Tells the fragment whether any uuid is still picked, then rebinds the row at the captured
 * position.
 */
package adapter

class SelectionRefresher(
    private val adapter: NewsletterAdapter,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        adapter.fragment.updateControls(
            adapter.selectedUuids.isNotEmpty()
        )
        adapter.notifyItemChanged(position)
    }
}
