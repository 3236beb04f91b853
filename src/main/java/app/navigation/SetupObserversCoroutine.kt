/*
 * Binds the library screen to two view-model flows, the book entries and the sync loading flag,
 * while the fragment is at least CREATED. Both collectors run as sibling coroutines inside
 * repeatOnLifecycle, which cancels them below CREATED and restarts them when the state returns, so
 * invoke suspends until the lifecycle is destroyed. The top-level overload of the same name wraps
 * invoke in a block that launch accepts.
 */
package app.navigation

import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.session.hideView
import app.session.logTag
import app.session.showView
import com.ixdebex.ui.tabs.LibraryFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SetupObserversCoroutine(
    private val fragment: LibraryFragment
) {
    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
            launch {
                // collectLatest drops an unfinished update when a newer list arrives, so only the
                // latest entries reach the adapter.
                fragment.viewModel.uiState.collectLatest { entries ->
                    Log.e(logTag(), "Library got ${entries.size} entries")
                    fragment.adapter.setBooks(entries)
                    fragment.binding.listLibrary.smoothScrollToPosition(0)
                    
                    // With no search text, the list is shown even when it is empty; with a query
                    // and zero entries, the empty state replaces the list.
                    if (fragment.binding.searchInput.text.isNullOrEmpty()) {
                        showView(fragment.binding.swipeRefresh)
                        hideView(fragment.binding.emptyState)
                    } else {
                        fragment.binding.swipeRefresh.visibility = if (entries.isEmpty()) View.GONE else View.VISIBLE
                        fragment.binding.emptyState.visibility = if (entries.isEmpty()) View.VISIBLE else View.GONE
                    }
                }
            }
            launch {
                fragment.viewModel.syncState.collectLatest { isLoading ->
                    fragment.binding.listLibrary.visibility = if (isLoading) View.GONE else View.VISIBLE
                    // The pull-to-refresh spinner already shows progress while refreshing
                    fragment.binding.loadingIndicator.visibility = if (isLoading && !fragment.binding.swipeRefresh.isRefreshing) View.VISIBLE else View.GONE
                    fragment.binding.containerFilters.visibility = if (isLoading) View.GONE else View.VISIBLE
                    // The refresh spinner is cleared only when loading ends.
                    if (!isLoading) {
                        fragment.binding.swipeRefresh.isRefreshing = false
                    }
                }
            }
        }
    }
}

/** Launchable form: `launch(block = SetupObserversCoroutine(fragment, null))`. */
fun SetupObserversCoroutine(fragment: LibraryFragment, unused: Any?): suspend CoroutineScope.() -> Unit =
    { SetupObserversCoroutine(fragment)() }
