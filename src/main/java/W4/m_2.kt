package W4

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore

/** transport-runtime's Uploader as its guarded sections use it: `i` is its store of client health metrics. */
class m_2(@JvmField val i: MetricsStore) {
    /**
     * The ClientHealthMetricsStore under its short names: `m` is `resetClientMetrics`, `a` is
     * `recordLogEventDropped`.
     */
    interface MetricsStore : ClientHealthMetricsStore {
        fun m() = resetClientMetrics()

        fun a(count: Long, reason: LogEventDropped.Reason, logSource: String) =
            recordLogEventDropped(count, reason, logSource)
    }
}
