/*
 * Bundles several unrelated callbacks in one class: swipe refresh, a synchronization critical
 * section, task completion, a listener event, a transfer function and a display refresh helper.
 * Each callback casts target to the type it needs, so an instance works only for the callbacks
 * that match what it was built with, and any other call throws ClassCastException. targetType is
 * read only by transfer.
 */
package app.navigation

import android.graphics.ColorSpace
import android.view.Display
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.colorspace.RgbTransfer
import app.colorspace.TransferFunction
import app.datatransport.WorkInitializer
import app.exoplayer.ListenerEvent
import app.exoplayer.PlaybackInfo
import app.exoplayer.VideoFrameReleaseHelper
import app.fcm.WithinAppServiceConnection
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.ixdebex.ui.tabs.LibraryFragment
import kotlinx.coroutines.launch

/**
 * Which casts succeed depends on what target is. targetType 5 selects the ColorSpace.Rgb branch in
 * transfer.
 */
class RefreshClickListener(
    private val target: Any,
    private val targetType: Int
): SwipeRefreshLayout.OnRefreshListener, SynchronizationGuard.CriticalSection<Any?>, OnCompleteListener<Any?>, ListenerEvent<Any?>, TransferFunction {
    override fun onRefresh() {
        // Refresh runs as a coroutine in the view model scope, so this callback returns at once.
        val viewModel = (target as LibraryFragment).viewModel
        viewModel.viewModelScope.launch { viewModel.refreshContent() }
    }

    override fun execute(): Any? {
        val initializer = target as WorkInitializer
        // Each loaded context is scheduled with the value 1; if none are loaded, nothing is
        // scheduled.
        initializer.store.loadActiveContexts().forEach {
            initializer.scheduler.schedule(it, 1)
        }
        return null
    }

    override fun transfer(displayName: Double): Double {
        // Type 5 applies the OETF without clamping; any other type clamps the input to min and max
        // first, so 1.5 with a range of 0 to 1 becomes 1.0.
        return if (targetType == 5) (target as ColorSpace.Rgb).oetf.applyAsDouble(displayName)
        else (target as RgbTransfer).let { it.eotf.transfer(displayName.coerceIn(it.min, it.max)) }
    }

    override fun onComplete(result: Task<Any?>) {
        ( target as WithinAppServiceConnection.BindRequest ).taskSource.trySetResult(null)
    }

    /**
     * The event argument must be a Player.Listener, and it receives the playback error held by the
     * PlaybackInfo target.
     */
    override fun invoke(it: Any?) {
        (it as androidx.media3.common.Player.Listener).onPlayerErrorChanged((target as PlaybackInfo).playbackError)
    }

    /**
     * Derives frame timing from the display, and a null display sets both values to the unknown
     * marker.
     */
    fun updateRefreshRate(defaultDisplay: Display?) {
        ( target as VideoFrameReleaseHelper ).apply {
            if (defaultDisplay != null) {
                // vsyncDurationNs is the refresh period in nanoseconds. At 60 Hz it is 16,666,666, which makes vsyncOffsetNs
                // 13,333,332.
                vsyncDurationNs = (1e9 / defaultDisplay.refreshRate).toLong()
                // 80% of the refresh period
                vsyncOffsetNs = vsyncDurationNs * 80 / 100
            } else {
                androidx.media3.common.util.Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
                // refresh period unknown
                vsyncDurationNs = -Long.MAX_VALUE
                vsyncOffsetNs = -Long.MAX_VALUE
            }
        }
    }
}
