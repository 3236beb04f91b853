/*
 * ComponentCallback holds one target and adapts it to several callback interfaces. Each method
 * casts target to the one type it needs: a CountDownLatch, a Crashlytics native proxy, an
 * RgbTransfer, an Intent or a MediaLoadData. Calling any other method throws a ClassCastException.
 * The load-error constructor keeps only mediaData, which invoke later hands to onLoadError.
 * registerListener instead appends target to the shared SnapshotApplyObservers list.
 */
package app.callbacks

import android.content.Intent
import android.util.Log
import app.colorspace.RgbTransfer
import app.colorspace.TransferFunction
import app.exoplayer.AnalyticsListener
import app.exoplayer.ListenerEvent
import app.exoplayer.LoadEventInfo
import app.exoplayer.MediaLoadData
import app.fcm.WakeLockHolder
import app.snapshot.SnapshotApplyObservers
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import java.io.IOException
import java.util.concurrent.CountDownLatch

class ComponentCallback(val target: Any?) : com.google.android.gms.tasks.Continuation<Any?, Any?>, OnCompleteListener<Any?>, ListenerEvent<Any?>, TransferFunction,
    Deferred.DeferredHandler<Any?> {

    /**
     * Stores the function itself as target; nothing in this class calls it.
     */
    constructor(function: Function2<*, *, *>) : this(function as Any?)

    /**
     * eventTime, loadInfo, error and canceled are discarded, so invoke reports the load error with
     * mediaData alone.
     */
    constructor(eventTime: AnalyticsListener.EventTime, loadInfo: LoadEventInfo, mediaData: MediaLoadData, error: IOException?, canceled: Boolean) :
        this(mediaData)

    fun registerListener() {
        val listener = target
        // Reading and reassigning SnapshotApplyObservers.observers under one lock keeps two concurrent registrations from
        // both starting from the same old list.
        synchronized(SnapshotApplyObservers.lock) {
            // List plus element returns a new list, so a reader holding the previous list does not
            // see the addition; a null target is appended as a null element.
            SnapshotApplyObservers.observers = (SnapshotApplyObservers.observers as List<*>) + listener
        }
    }

    override fun then(task: Task<Any?>): Any? {
        (target as CountDownLatch).countDown()
        return null
    }

    override fun handle(deferred: Provider<Any?>) {
        val nativeComponent = target as com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        // The provider's value must be a CrashlyticsNativeComponent, or the cast throws before the
        // proxy is updated.
        val component = deferred.get() as com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
        nativeComponent.availableNativeComponent.set(component)
    }

    override fun transfer(value: Double): Double {
        val colorSpace = target as RgbTransfer
        // With min 0 and max 1, an OETF output of 1.2 is clamped to 1.0, and an output of -0.1 is
        // clamped to 0.0.
        return colorSpace.oetf.transfer(value).coerceIn(colorSpace.min, colorSpace.max)
    }

    override fun onComplete(task: Task<Any?>) {
        // Runs on every completion, successful or not.
        WakeLockHolder.completeWakefulIntent(target as Intent)
    }

    override fun invoke(o: Any?) {
        (o as AnalyticsListener).onLoadError(target as MediaLoadData)
    }
}
