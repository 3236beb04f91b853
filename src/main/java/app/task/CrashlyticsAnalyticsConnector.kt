package app.task

import android.util.Log
import com.google.firebase.analytics.connector.AnalyticsConnector

/**
 * firebase-measurement-connector's AnalyticsConnector as Crashlytics uses it:
 * `registerCrashlyticsListener` registers a listener under Crashlytics' origin ("clx") that passes each analytics event on
 * to the log, and returns its handle, or null when a listener is already registered.
 */
interface CrashlyticsAnalyticsConnector : AnalyticsConnector {
    fun registerCrashlyticsListener(): AnalyticsConnector.AnalyticsConnectorHandle? =
        registerAnalyticsConnectorListener("clx") { id, extras ->
            Log.d("FirebaseCrashlytics", "Analytics event $id: $extras")
        }
}
