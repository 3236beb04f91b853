/*
 * Ties the store fragment's UI to its view model while the fragment is at least STARTED: an
 * acknowledged emission navigates back, and the busy flag shows or hides loading.
 */
package app.store.observers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ixdebex.ui.store.StoreSubscriptionFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class SetupObserversCoroutine(private val fragment: StoreSubscriptionFragment) {
    suspend fun run() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each collector runs in its own child coroutine, because a collect suspends and would
            // keep the next one from starting.
            launch {
                fragment.viewModel.acknowledgedFlow.collectLatest {
                    fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
            launch {
                fragment.viewModel.busy.collectLatest { busy ->
                    if (busy) {
                        fragment.showLoading()
                    } else {
                        fragment.hideLoading()
                    }
                }
            }
        }
    }
}
