/*
 * Collects three view model flows while the fragment is at least started: the archiving flag swaps
 * the loading indicator and the action button, each throwable is logged and toasted, and a true
 * archived flag navigates to selection.
 */
package app.events

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.session.logTag
import com.ixdebex.R
import com.ixdebex.ui.ReadableFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun ReadableFragment.setupObservers() {
    // repeatOnLifecycle cancels all three collectors when the lifecycle drops below STARTED and
    // relaunches them on return, so views are only touched while visible.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Loading state
        launch {
            viewModel.archivingState.collectLatest { isArchiving ->
                binding.loadingIndicator.visibility = if (isArchiving) View.VISIBLE else View.GONE
                // The two visibilities are always opposite, so exactly one of indicator and button
                // shows.
                binding.btnAction.visibility = if (isArchiving) View.GONE else View.VISIBLE
            }
        }

        // Error events
        launch {
            viewModel.events.collectLatest { throwable ->
                Log.e(this@launch.logTag, throwable.message, throwable)
                Toast.makeText(requireContext(), throwable.message, Toast.LENGTH_SHORT).show()
            }
        }

        // Archived state
        launch {
            viewModel.archivedState.collectLatest { isArchived ->
                if (isArchived) {
                    // A false value is ignored, and navigation runs again on each true emission
                    // collected while started.
                    findNavController().navigate(ActionOnlyNavDirections(R.id.actionReadableToSelection))
                }
            }
        }
    }
}

/** Launchable form of [setupObservers]: `launch(block = SetupObserversCoroutine(fragment, null))`. */
fun SetupObserversCoroutine(fragment: ReadableFragment, unused: Any?): suspend CoroutineScope.() -> Unit =
    { fragment.setupObservers() }
