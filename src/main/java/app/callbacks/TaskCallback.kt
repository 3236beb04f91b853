package app.callbacks

import android.os.Bundle
import android.util.Log
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixdebex.ui.tabs.StoreFragment
import java.io.IOException
import java.util.concurrent.ScheduledFuture

/**
 * kind 0 makes f forward the task outcome, and any other kind parses a registration response
 * bundle. The secondary constructor uses kind 4 and keeps only state.
 */
class TaskCallback(val owner: Any?, val kind: Int) : D5.a_2<Any?, Any?>, SwipeRefreshLayout.OnRefreshListener,
    D5.d_2<Any?>, e2.m_2.a_2<Any?> {

    constructor(eventTime: j2.b_2.a_2, state: b2.I_2) : this(state, 4)

    override fun onRefresh() {
        val storeFragment = owner as StoreFragment
        storeFragment.viewModel.load()
    }

    override fun f(task: D5.i_2<Any?>): Any? {
        when (kind) {
            0 -> {
                val successful = task.m()
                val source = owner as D5.j_2<Any?>
                if (successful) {
                    source.d(task.i())
                } else if (task.h() != null) {
                    source.c(task.h())
                }
                return null
            }
            else -> {
                // A null bundle is reported as SERVICE_NOT_AVAILABLE.
                val bundle = task.getResult(IOException::class.java) as Bundle?
                    ?: throw IOException("SERVICE_NOT_AVAILABLE")
                // registration_id is tried first, then unregistered; whichever is present is
                // returned.
                var registrationId = bundle.getString("registration_id")
                if (registrationId == null) {
                    registrationId = bundle.getString("unregistered")
                    if (registrationId == null) {
                        val responseError = bundle.getString("error")
                        // The error RST becomes INSTANCE_ID_RESET, and any other error string
                        // becomes the exception message.
                        if ("RST" == responseError) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (responseError != null) {
                            throw IOException(responseError)
                        }
                        // A bundle with none of the three keys is logged with a new Throwable for
                        // a stack trace, then reported as SERVICE_NOT_AVAILABLE.
                        Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return registrationId
            }
        }
    }

    /**
     * cancel(false) does not interrupt a run already in progress; it only stops one that has not
     * started.
     */
    override fun i(task: D5.i_2<Any?>) {
        (owner as ScheduledFuture<*>).cancel(false)
    }

    override fun invoke(o: Any?) {
        val listener = o as j2.b_2
        val state = owner as b2.I_2
        listener.c(state)
    }
}
