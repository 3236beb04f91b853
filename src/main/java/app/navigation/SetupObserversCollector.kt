/*
 * Keeps a ReaderFragment's views and session in step with several view-model flows, one coroutine
 * per flow, all inside a single repeatOnLifecycle block. run must be called from a coroutine. It
 * suspends until the fragment is destroyed, cancelling every collector when the fragment leaves
 * RESUMED and relaunching them on the next resume. The connection collector shares the fragment's
 * resumed flag: an enabled state sets it, and a later Connected or Connecting state while logged
 * in clears it and starts one background connect.
 */
package app.navigation

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.ixdebex.R
import com.ixdebex.ui.tabs.ReaderFragment
import app.improv.ImprovState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.session.SessionHelper
import app.session.hideIndicator
import app.session.showIndicator

/**
 * Holds only the fragment reference; every flag and view model it touches is read from the
 * fragment at the moment of use.
 */
class SetupObserversCollector(private val fragment: ReaderFragment) {

    /** Collects the fragment's view-model flows while the Fragment is RESUMED. */
    suspend fun run() {
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Collect improv connection state changes
            launch {
                val vm = fragment.improvViewModel
                // collectLatest cancels an unfinished handler when a newer state arrives, so only
                // the latest state's branch is guaranteed to finish.
                vm.connectionStateFlow.collectLatest { newState ->
                    val authInProgress = fragment.prefsManager.isLoggedIn
                    val justReconnected = fragment.resumed

                    // Unlike the Connected and Connecting branches, this one reconnects on every
                    // Scanning state while logged in, without checking the flag.
                    if (newState is ImprovState.Scanning && authInProgress) {
                        fragment.improvViewModel.backgroundConnect(fragment.requireContext())
                        return@collectLatest
                    }

                    // Connect again only once after the flag was set
                    if (newState is ImprovState.Connected && authInProgress) {
                        // getAndSet reads and clears the flag in one step, so after one
                        // Enabled(true), two Connected states in a row start just one background
                        // connect.
                        if (justReconnected.getAndSet(false)) {
                            fragment.improvViewModel.backgroundConnect(fragment.requireContext())
                        }
                        return@collectLatest
                    }

                    if (newState is ImprovState.Enabled) {
                        // An Enabled state with enabled false leaves the flag and status
                        // untouched.
                        if (!newState.enabled) return@collectLatest
                        fragment.resumed.set(true)
                        val improvViewModel = fragment.improvViewModel
                        // Launched in viewModelScope, so the firmware fetch is not cancelled when
                        // this collector is cancelled by a newer state or by leaving RESUMED.
                        improvViewModel.viewModelScope.launch { improvViewModel.fetchFirmwareVersion() }
                        fragment.updateStatus(true, 2)
                        return@collectLatest
                    }

                    if (newState is ImprovState.Connecting) {
                        if (authInProgress) {
                            if (justReconnected.getAndSet(false)) {
                                fragment.improvViewModel.backgroundConnect(fragment.requireContext())
                            }

                            // Runs on every Connecting state while logged in, even when the flag
                            // was already consumed; when logged out, nothing happens.
                            fragment.updateStatus(false, 2)
                        }
                        return@collectLatest
                    }
                }
            }

            // Error messages from the improv view model
            launch {
                val vm = fragment.improvViewModel
                // Null errors, and errors that arrive while not connected, are dropped.
                vm.errorStateFlow.collectLatest { errorId ->
                    if (errorId != null && fragment.improvViewModel.isConnected()) fragment.updateViews(errorId, fromError = true)
                }
            }

            // Show the loading indicator and hide the list while the flag is set
            launch {
                val vm = fragment.viewModel
                vm.downloadCompleted.collectLatest { isComplete ->
                    fragment.binding.loadingIndicator.let { if (isComplete) it.showIndicator() else it.hideIndicator() }

                    // The list is hidden exactly while the indicator is shown, so the two never
                    // appear together.
                    fragment.binding.listContent.visibility = if (isComplete) View.GONE else View.VISIBLE
                }
            }

            // Show a toast for each emitted error
            launch {
                val vm = fragment.viewModel
                // The emitted value is ignored; only the fact of an emission matters.
                vm.refreshRequestsFlow.collectLatest {
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.session_revoked,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            // Sign out on each emitted event
            launch {
                val vm = fragment.viewModel
                vm.updateEventsFlow.collectLatest {
                    // The view model is read again when the event arrives, and its managers are
                    // handed to the sign-out.
                    val current = fragment.viewModel
                    SessionHelper.signOut(fragment.requireActivity(), current.authManager, current.fcmManager)
                }
            }

            launch {
                // Every shared event reloads the fragment's items, whatever the event carries.
                fragment.pocketViewModel.sharedEvents.collectLatest {
                    fragment.refreshItems()
                }
            }
        }
    }
}
