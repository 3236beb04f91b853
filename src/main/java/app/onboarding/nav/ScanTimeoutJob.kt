/*
 * Waits 20 seconds for a Wi-Fi scan, then empties the fragment's network list and shows the
 * timeout container. The skip link is shown only during onboarding. The wait runs on the caller's
 * coroutine scope, so cancelling that scope during the wait prevents every change.
 */
package app.onboarding.nav

import android.view.View
import app.session.hideView
import app.session.showView
import com.ixdebex.ui.onboading.WifiSetupFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class ScanTimeoutJob(
    private val fragment: WifiSetupFragment
) {
    suspend fun CoroutineScope.run() {

        ensureActive()
        delay(10000L)

        ensureActive()
        delay(10000L)

        // The view changes run on the main thread, while resetting scanJob and logging the event
        // afterwards run in the caller's context.
        withContext(Dispatchers.Main) {
            fragment.adapter.updateNetworks(emptyList())
            fragment.binding.img.hideView()
            fragment.binding.txtStatus.hideView()
            fragment.binding.txtRetry.hideView()
            fragment.binding.listWifi.showView()
            fragment.binding.containerTimeout.showView()
            fragment.binding.txtSkip.setVisibility(if (fragment.args.isOnboarding) View.VISIBLE else View.GONE)

        }
        fragment.scanJob = null
        fragment.analyticsManager.logEvent("Wifi Scan Timeout", null)
    }
}
