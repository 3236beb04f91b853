package app.datatransport

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore

/** transport-runtime's Uploader as its guarded sections use it: its store of client health metrics. */
class Uploader(@JvmField val clientHealthMetricsStore: ClientHealthMetricsStore)
