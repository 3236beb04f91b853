package app.analytics

import android.util.Log
import app.session.logTag

// Product analytics: each event is written to the log with its properties; testFunction sets the user.
class AnalyticsManager {

    var userId: String? = null

    fun logEvent(name: String, properties: Map<String, Any?>? = null) {
        Log.i(logTag(), "$name ${properties.orEmpty()} user=$userId")
    }

    fun track(name: String, properties: Map<String, Any?>? = null) = logEvent(name, properties)

    fun trackEvent(name: String, properties: Map<String, Any?>? = null) = logEvent(name, properties)

    fun testFunction(userId: String) {
        this.userId = userId
    }
}
