/*
 * Runs the state collector only while the fragment is resumed, cancelling it when the fragment
 * leaves that state and starting a new one on each resume.
 */
package app.remote.observers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ixdebex.ui.remote.RemoteFragment

suspend fun RemoteFragment.setupObservers() {
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        launchStateCollector(this@setupObservers)
    }
}
