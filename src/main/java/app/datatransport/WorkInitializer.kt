package app.datatransport

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore

/**
 * transport-runtime's WorkInitializer as its guarded section uses it: the event store and the scheduler of upload
 * work.
 */
class WorkInitializer(@JvmField val store: EventStore, @JvmField val scheduler: WorkScheduler)
