package W4

import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore

/**
 * transport-runtime's WorkInitializer as its guarded section uses it: `b` is the event store, `c` the scheduler
 * of upload work.
 */
class p_2(@JvmField val b: Store, @JvmField val c: Scheduler) {
    /** The EventStore under its short names: `t` is `loadActiveContexts`. */
    interface Store : EventStore {
        fun t(): Iterable<TransportContext> = loadActiveContexts()
    }

    /** The WorkScheduler under its short names: `b` is `schedule`. */
    interface Scheduler : WorkScheduler {
        fun b(context: TransportContext, attemptNumber: Int) = schedule(context, attemptNumber)
    }
}
