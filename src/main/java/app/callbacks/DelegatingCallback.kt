/*
 * DelegatingCallback casts target to whatever each of its three callbacks needs. The permission
 * result only acts when granted, through the HomeFragment's view model. then turns a Crashlytics
 * send task into a Boolean: on success it logs the session id, tries to delete the report file and
 * returns true, and on failure it logs a warning and returns false. handle takes an analytics
 * connector from a deferred provider and registers a Crashlytics listener on it, logging at debug
 * level around the registration.
 */
package app.callbacks

import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import app.task.CrashlyticsAnalyticsConnector
import com.google.android.gms.tasks.Task
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import app.viewmodel.setAcceptsNotifications
import com.ixdebex.ui.tabs.HomeFragment

class DelegatingCallback(val target: Any?) : ActivityResultCallback<Boolean>, com.google.android.gms.tasks.Continuation<Any?, Any?>, Deferred.DeferredHandler<Any?> {

    override fun onActivityResult(result: Boolean) {
        val granted = result as Boolean
        val fragment = target as HomeFragment
        // Only a granted result starts setAcceptsNotifications in the view model's scope; a
        // denial does nothing.
        if (granted) {
            val homeViewModel = fragment.viewModel
            homeViewModel.setAcceptsNotifications()
        }
    }

    /**
     * The Boolean depends only on task success. A report file that cannot be deleted is logged as
     * a warning, but the report still counts as enqueued.
     */
    override fun then(task: Task<Any?>): Any? {
        val enqueued: Boolean
        if (task.isSuccessful) {
            // On success the result must be a CrashlyticsReportWithSessionId, or the cast throws
            // out of then.
            val data = task.result as CrashlyticsReportWithSessionId
            val logger = com.google.firebase.crashlytics.internal.Logger.DEFAULT_LOGGER
            logger.d("Crashlytics report successfully enqueued to DataTransport: " + data.getSessionId())
            val file = data.getReportFile()
            if (file.delete()) {
                logger.d("Deleted report file: " + file.path)
            } else {
                logger.w("Crashlytics could not delete report file: " + file.path, null)
            }
            enqueued = true
        } else {
            // task.exception is passed as the throwable and may be null for a failed task.
            Log.w(
                "FirebaseCrashlytics",
                "Crashlytics report could not be enqueued to DataTransport",
                task.exception
            )
            enqueued = false
        }
        return enqueued
    }

    override fun handle(deferred: Provider<Any?>) {
        // Level 3 is Log.DEBUG, so this message appears only when debug logging is enabled for the
        // FirebaseCrashlytics tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "AnalyticsConnector now available.", null)
        }
        // The deferred value must be a CrashlyticsAnalyticsConnector, or the cast throws.
        val connector = deferred.get() as CrashlyticsAnalyticsConnector
        connector.registerCrashlyticsListener()
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d(
                "FirebaseCrashlytics",
                "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                null
            )
        }
        connector.registerCrashlyticsListener()
        Log.w(
            "FirebaseCrashlytics",
            "Could not register Firebase Analytics listener; a listener is already registered.",
            null
        )
    }
}
