/*
 * Starts collectUiState in a child coroutine of the receiver scope, so it is cancelled when that
 * scope is.
 */
package app.remote.observers

import com.ixdebex.ui.remote.RemoteFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.launchStateCollector(fragment: RemoteFragment) {
    launch {
        fragment.collectUiState()
    }
}
