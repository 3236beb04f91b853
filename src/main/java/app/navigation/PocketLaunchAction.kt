/*
 * A callback that starts the Pocket login flow by launching PocketLoginCoroutine in the fragment's
 * Pocket view model scope.
 */
package app.navigation

import androidx.lifecycle.viewModelScope
import app.viewmodel.PocketLoginCoroutine
import com.ixdebex.ui.tabs.ReaderFragment
import kotlinx.coroutines.launch

class PocketLaunchAction(
    private val fragment: ReaderFragment
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.pocketViewModel
        // requireContext throws if the fragment is not attached, so invoke only while it is
        // attached.
        val context = fragment.requireContext()
        viewModel.viewModelScope.launch { PocketLoginCoroutine(viewModel, context)() }
    }
}
