/*
 * Binds the store screen's views to the view model's flows while the fragment's lifecycle is at
 * least CREATED. observe suspends inside repeatOnLifecycle and starts one child coroutine per
 * flow. Each uses collectLatest, so a newer value cancels unfinished handling of an older one. The
 * searching and saved collectors both drive the progress indicator, swipe refresh and clear icon,
 * and the saved collector reads the current searching value so it does not override an active
 * search. Result and section lists are diffed against the adapters' own backing lists, then
 * replaced in place.
 */
package app.navigation

import adapter.StoreSearchAdapter
import adapter.StoreSectionAdapter
import android.util.Log
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DiffUtil
import app.session.hideIndicator
import app.session.hideView
import app.session.showIndicator
import app.session.showView
import com.ixdebex.R
import com.ixdebex.ui.tabs.StoreFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Sets up flow collectors bound to the StoreFragment's lifecycle.
 */
class StoreObserverSetup(private val fragment: StoreFragment) {

    /**
     * Suspends until the caller's scope ends; repeatOnLifecycle cancels the launched collectors
     * when the lifecycle falls below CREATED and relaunches them if it reaches CREATED again.
     */
    suspend fun observe() {
        fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {

            // Searching state
            launch {
                fragment.viewModel.isSearchingState.collectLatest { searching ->
                    if (searching) {
                        fragment.binding.progressCircular.showIndicator()
                    } else {
                        fragment.binding.progressCircular.hideIndicator()
                        fragment.binding.swipeRefresh.isRefreshing = false
                    }
                    fragment.binding.icClear.isVisible = !searching
                }
            }

            // Saved flag
            launch {
                fragment.viewModel.savedFlag.collectLatest { saved ->
                    val searching = fragment.viewModel.isSearchingState.value
                    // While a search is running, a true saved flag is ignored, since the indicator
                    // is already shown and the clear icon already hidden by the searching
                    // collector.
                    if (saved && searching) return@collectLatest

                    if (saved) {
                        fragment.binding.progressCircular.showIndicator()
                        fragment.binding.icClear.hideView()
                    } else {
                        fragment.binding.progressCircular.hideIndicator()
                        fragment.binding.swipeRefresh.isRefreshing = false
                        fragment.binding.icClear.showView()
                    }
                }
            }

            // Errors
            launch {
                fragment.viewModel.errors.collectLatest { error ->
                    Log.d("store", error.toString())
                }
            }

            // Search results
            launch {
                fragment.viewModel.resultsState.collectLatest { results ->
                    val diffResult = DiffUtil.calculateDiff(
                        StoreSearchAdapter.BookDiffCallback(fragment.searchAdapter.books, results)
                    )
                    // The diff is computed synchronously from the old list contents before they
                    // are cleared; dispatching after the list is refilled means the adapter reads
                    // the new items when notified.
                    fragment.searchAdapter.books.clear()
                    fragment.searchAdapter.books.addAll(results)
                    diffResult.dispatchUpdatesTo(fragment.searchAdapter)
                }
            }

            // Featured books
            launch {
                fragment.viewModel.featuredBooks.collectLatest { sections ->
                    val diffResult = DiffUtil.calculateDiff(
                        StoreSectionAdapter.SectionDiffCallback(fragment.adapter.sections, sections)
                    )
                    // Same order as for search results: diff against the current sections, replace
                    // the list in place, then notify the adapter.
                    fragment.adapter.sections.clear()
                    fragment.adapter.sections.addAll(sections)
                    diffResult.dispatchUpdatesTo(fragment.adapter)
                }
            }

            // Subscription info
            launch {
                fragment.viewModel.lastUpdated.collectLatest { sub ->
                    if (sub != null) {
                        fragment.binding.containerSubscription.showView()
                        // Only exactly one credit picks the singular string; zero and every other
                        // count use the plural.
                        fragment.binding.subscriptionCredits.text = fragment.getString(
                            if (sub.remainingSubscriptionCredits == 1) R.string.credit_singular else R.string.credit_plural,
                            sub.remainingSubscriptionCredits
                        )
                        // The raw credit count is divided by 100 for display, e.g. 250 gives 2.5.
                        val solBalance = sub.remainingSolCredits / 100.0
                        fragment.binding.solCredits.text = fragment.getString(R.string.sol_balance_plural, solBalance)
                    } else {
                        fragment.binding.containerSubscription.hideView()
                    }
                }
            }
        }
    }
}
