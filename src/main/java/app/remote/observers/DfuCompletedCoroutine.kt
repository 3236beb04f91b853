/*
 * Waits 500 ms, then switches to the main dispatcher, because navigateOnDfuCompleted uses the
 * navigation controller, which needs the main thread.
 */
package app.remote.observers

import com.ixdebex.ui.remote.RemoteUpdateFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun RemoteUpdateFragment.dfuCompleted() {
    delay(500)
    withContext(Dispatchers.Main){
        navigateOnDfuCompleted()
    }
}
