package s6

import android.util.Log
import com.google.firebase.analytics.connector.AnalyticsConnector

/**
 * firebase-measurement-connector's AnalyticsConnector under its short name, as Crashlytics uses it:
 * `c` registers a listener under Crashlytics' origin ("clx") that passes each analytics event on
 * to the log, and returns its handle, or null when a listener is already registered.
 */
interface a_2 : AnalyticsConnector {
    fun c(): AnalyticsConnector.AnalyticsConnectorHandle? =
        registerAnalyticsConnectorListener("clx") { id, extras ->
            Log.d("FirebaseCrashlytics", "Analytics event $id: $extras")
        }
}
