/*
 * TaskCallback adapts one owner object to task continuation, refresh, completion and player
 * listener interfaces. Each method casts owner to its own type. then branches on kind: it either
 * forwards a task outcome to a TaskCompletionSource or turns a messaging registration Bundle into
 * a registration id string. onRefresh reloads the store view model. onComplete cancels a
 * ScheduledFuture. invoke delivers a stored VideoSize to an AnalyticsListener.
 */
package app.callbacks

import android.os.Bundle
import android.util.Log
import androidx.media3.common.VideoSize
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.exoplayer.AnalyticsListener
import app.exoplayer.ListenerEvent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.ixdebex.ui.tabs.StoreFragment
import java.io.IOException
import java.util.concurrent.ScheduledFuture

/**
 * kind 0 makes then forward the task outcome, and any other kind parses a registration response
 * bundle. The secondary constructor uses kind 4 and keeps only state.
 */
class TaskCallback(val owner: Any?, val kind: Int) : com.google.android.gms.tasks.Continuation<Any?, Any?>, SwipeRefreshLayout.OnRefreshListener,
    OnCompleteListener<Any?>, ListenerEvent<Any?> {

    /**
     * Because kind is 4 here, a then call on this instance would take the bundle-parsing branch;
     * eventTime is dropped.
     */
    constructor(eventTime: AnalyticsListener.EventTime, state: VideoSize) : this(state, 4)

    override fun onRefresh() {
        val storeFragment = owner as StoreFragment
        storeFragment.viewModel.load()
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            0 -> {
                val successful = task.isSuccessful
                val source = owner as TaskCompletionSource<Any?>
                if (successful) {
                    // trySetResult and trySetException do not throw if source was already
                    // completed elsewhere; they leave the first outcome in place.
                    source.trySetResult(task.result)
                } else if (task.exception != null) {
                    source.trySetException(task.exception!!)
                }
                return null
            }
            else -> {
                // getResult rethrows an IOException failure directly, and a null Bundle becomes
                // SERVICE_NOT_AVAILABLE.
                val bundle = task.getResult(IOException::class.java) as Bundle?
                    ?: throw IOException("SERVICE_NOT_AVAILABLE")
                // Keys are checked in order: registration_id, then unregistered, then error.
                // {error: "RST"} throws INSTANCE_ID_RESET, {error: "X"} throws IOException("X"),
                // and an empty bundle logs a warning and throws SERVICE_NOT_AVAILABLE.
                var registrationId = bundle.getString("registration_id")
                if (registrationId == null) {
                    registrationId = bundle.getString("unregistered")
                    if (registrationId == null) {
                        val responseError = bundle.getString("error")
                        if ("RST" == responseError) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (responseError != null) {
                            throw IOException(responseError)
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                // An unregister response returns its unregistered value here, just as a
                // registration returns its id.
                return registrationId
            }
        }
    }

    /**
     * cancel(false) does not interrupt a run already in progress; it only stops a run that has not
     * started.
     */
    override fun onComplete(task: Task<Any?>) {
        (owner as ScheduledFuture<*>).cancel(false)
    }

    override fun invoke(o: Any?) {
        val listener = o as AnalyticsListener
        val state = owner as VideoSize
        listener.onVideoSizeChanged(state)
    }
}
