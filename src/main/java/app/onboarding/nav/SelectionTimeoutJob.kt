/*
 * Waits 20 seconds in two 10-second steps, then shows the fragment's timeout container on the main
 * thread and clears uiJob. collectUiState runs this wait on the scope it is given.
 */
package app.onboarding.nav

import app.session.showView
import com.ixdebex.ui.onboading.WifiSetupFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class SelectionTimeoutJob(
    private val fragment: WifiSetupFragment
) {
    suspend fun CoroutineScope.run() {

        ensureActive()
        delay(10000L)

        ensureActive()
        delay(10000L)

        withContext(Dispatchers.Main) {
            fragment.binding.containerTimeout.showView()
        }
        // This reset happens in the caller's context, after the main-thread block has returned.
        fragment.uiJob = null
    }
}

// After the networks are shown: the timeout container comes back after 20 s.
suspend fun CoroutineScope.collectUiState(fragment: WifiSetupFragment) = with(SelectionTimeoutJob(fragment)) { run() }
