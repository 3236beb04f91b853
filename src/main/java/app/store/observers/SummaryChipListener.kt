/*
 * Serves two unrelated roles, set by what receiver and payload hold. As a chip listener, it shows
 * the book summary variant for the first selected chip. As a critical section, it records each map
 * entry's count as dropped in the uploader's metrics store. Each role casts both fields, so an
 * instance works for one role only.
 */
package app.store.observers

import app.datatransport.Uploader
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.material.chip.ChipGroup
import com.ixdebex.R
import com.ixdebex.model.store.ModelStoreBook
import com.ixdebex.ui.store.StoreBookFragment

class SummaryChipListener(
	private val receiver: Any,
	private val payload: Any) : ChipSelectionListener, SynchronizationGuard.CriticalSection<Any?> {

	override fun onChipsSelected(
		chipGroup: ChipGroup,
		selectedChips: java.util.ArrayList<*>
	) {
		val fragment = receiver as StoreBookFragment
		val book = payload as ModelStoreBook
		(selectedChips.firstOrNull() as Int?)?.let { id ->
			val summary = book.summaries
			// With no selection, or an id matching none of these chips, the text is left
			// unchanged.
			when {
				id == R.id.chip_summary -> {
					// A missing summaries object or field shows empty text rather than null.
					fragment.binding.summaryText.text = summary?.summary.orEmpty()
				}
				id == R.id.chip_quick_take -> {
					fragment.binding.summaryText.text = summary?.quickTake.orEmpty()
				}
				id == R.id.chip_scholar_take -> {
					fragment.binding.summaryText.text = summary?.scholarTake.orEmpty()
				}
				id == R.id.chip_character_take -> {
					fragment.binding.summaryText.text = summary?.characterTake.orEmpty()
				}
				id == R.id.chip_theme_take -> {
					fragment.binding.summaryText.text = summary?.themeTake.orEmpty()
				}
			}
		}
	}

	override fun execute(): Any? {
		val uploader = receiver as Uploader
		val filter = payload as HashMap<*, *>
		// Record every counted entry as dropped with an invalid payload
		filter.forEach { (key, value) ->
			val count = (value as Int).toLong()
			// Keys must be Strings and values Ints, or the casts throw partway through the loop.
			uploader.clientHealthMetricsStore.recordLogEventDropped(count, LogEventDropped.Reason.INVALID_PAYLOD, key as String)
		}
		// The result is unused, so null is returned.
		return null
	}
}
