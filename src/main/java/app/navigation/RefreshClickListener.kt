package app.navigation

import android.graphics.ColorSpace
import android.view.Display
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixdebex.ui.tabs.LibraryFragment
import kotlinx.coroutines.launch
import app.datatransport.WorkInitializer
import app.fcm.WithinAppServiceConnection
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Which casts succeed depends on what target is. targetType 5 selects the ColorSpace.Rgb branch in
 * h.
 */
class RefreshClickListener(
    private val target: Any,
    private val targetType: Int
): SwipeRefreshLayout.OnRefreshListener, SynchronizationGuard.CriticalSection<Any?>, OnCompleteListener<Any?>, e2.m_2.a_2<Any?>, o0.h_2 {
    override fun onRefresh() {
        val viewModel = (target as LibraryFragment).viewModel
        viewModel.viewModelScope.launch { viewModel.refreshContent() }
    }

    override fun execute(): Any? {
        val initializer = target as WorkInitializer
        initializer.store.loadActiveContexts().forEach {
            initializer.scheduler.schedule(it, 1)
        }
        return null
    }

    override fun h(displayName: Double): Double {
        return if (targetType == 5) (target as ColorSpace.Rgb).oetf.applyAsDouble(displayName)
        else (target as o0.n_2).let { it.n.h(displayName.coerceIn(it.e, it.f)) }
    }

    override fun onComplete(result: Task<Any?>) {
        ( target as WithinAppServiceConnection.BindRequest ).taskSource.trySetResult(null)
    }

    override fun invoke(it: Any?) {
        (it as b2.y_2.c_2).s((target as i2.a0_2).f)
    }

    fun updateRefreshRate(defaultDisplay: Display?) {
        ( target as t2.l_2 ).apply {
            if (defaultDisplay != null) {
                // k is the refresh period in nanoseconds. At 60 Hz it is 16,666,666, which makes l
                // 13,333,332.
                k = (1e9 / defaultDisplay.refreshRate).toLong()
                // 80% of the refresh period
                l = k * 80 / 100
            } else {
                androidx.media3.common.util.Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
                // refresh period unknown
                k = -Long.MAX_VALUE
                l = -Long.MAX_VALUE
            }
        }
    }
}
