/*
 * Wraps a single untyped value, rootView, and casts it to whatever type the called member needs.
 * root wants a FrameLayout, onResult a no-argument function, data and updateData a DefaultStore,
 * cuesAt a List and onScrolled a ScrollTracker. A member works only on an instance built with the
 * matching kind of value; on any other it throws ClassCastException at the cast. The cue members
 * describe exactly one event, at time zero. inflate is the route that builds the view-backed form.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import billing.BillingResultListener
import com.android.billingclient.api.BillingResult
import com.ixdebex.R
import kotlinx.coroutines.flow.Flow
import list.ScrollTracker
import paging.Pager
import store.DefaultStore
import store.PreferenceStore
import subtitle.CueSource
import androidx.media3.common.util.Assertions
import java.util.Collections

// Holds one value whose role depends on the interface it is used through.
class FrameBinding : PreferenceStore, CueSource, BillingResultListener {
    val rootView: Any

    constructor(rootView: Any) {
        this.rootView = rootView
    }

    /**
     * The function form stores the callback in the same field, and onResult later invokes it.
     */
    constructor(onFinished: () -> Unit) {
        rootView = onFinished
    }

    /** The inflated frame, when this binding was built by inflate. */
    val root: FrameLayout
        get() = rootView as FrameLayout

    override fun onResult(billingResult: BillingResult) {
        (rootView as () -> Unit).invoke()
    }

    override fun nextEventIndex(timeUs: Long): Int {
        // A negative time lies before the one event at time 0, so the next index is 0; from 0 on
        // no event follows, hence -1 (for example -5 gives 0, and 0 gives -1).
        return if (timeUs < 0L) 0 else -1
    }

    override fun data(): Flow<Any?> {
        return (rootView as DefaultStore).dataFlow
    }

    override fun eventTime(index: Int): Long {
        // Only index 0 exists because eventCount returns 1, so any other index fails this check.
        Assertions.checkArgument(index == 0)
        return 0L
    }

    override fun cuesAt(timeUs: Long): List<*> {
        // The stored list is the cue list from time 0 onward; before that nothing is shown.
        return if (timeUs >= 0L) rootView as List<*> else Collections.emptyList<Any?>()
    }

    override suspend fun updateData(transform: suspend (Any?) -> Any?): Any? {
        return (rootView as DefaultStore).updateData { transform(it) }
    }

    override fun eventCount(): Int {
        return 1
    }

    fun onScrolled(dx: Int, dy: Int) {
        val callback = (rootView as ScrollTracker).callback
        // Only a downward scroll (positive dy) asks the pager for more; dx is ignored.
        if (dy > 0) {
            Pager.loadMore(callback.owner)
        }
    }

    companion object {
        @JvmStatic
        fun inflate(
            inflater: LayoutInflater,
            parent: ViewGroup?
        ): FrameBinding {
            val view = inflater.inflate(R.layout.item_frame, parent, false)
                ?: throw NullPointerException("rootView")
            return FrameBinding(view as FrameLayout)
        }
    }
}
