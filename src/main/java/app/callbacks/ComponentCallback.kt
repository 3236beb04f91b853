package app.callbacks

import android.content.Intent
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import java.io.IOException
import java.util.concurrent.CountDownLatch

class ComponentCallback(val target: Any?) : com.google.android.gms.tasks.Continuation<Any?, Any?>, OnCompleteListener<Any?>, e2.m_2.a_2<Any?>, o0.h_2,
    Deferred.DeferredHandler<Any?> {

    constructor(function: Function2<*, *, *>) : this(function as Any?)

    /**
     * Only mediaData is kept; the other arguments are accepted and dropped.
     */
    constructor(eventTime: j2.b_2.a_2, loadInfo: p2.o_2, mediaData: p2.r_2, error: IOException?, canceled: Boolean) :
        this(mediaData)

    fun registerListener() {
        val listener = target
        // Reading and reassigning f0.k_2.h under one lock keeps two concurrent registrations from
        // both starting from the same old list.
        synchronized(f0.k_2.c) {
            f0.k_2.h = (f0.k_2.h as List<*>) + listener
        }
    }

    /**
     * Counts down whether the task succeeded or failed, so anything waiting on the latch is
     * released either way.
     */
    override fun then(task: Task<Any?>): Any? {
        (target as CountDownLatch).countDown()
        return null
    }

    override fun handle(deferred: Provider<Any?>) {
        val nativeComponent = target as x6.c_2
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        val component = deferred.get() as x6.a_2
        nativeComponent.b.set(component)
    }

    override fun h(value: Double): Double {
        val colorSpace = target as o0.n_2
        return colorSpace.k.h(value).coerceIn(colorSpace.e, colorSpace.f)
    }

    override fun onComplete(task: Task<Any?>) {
        app.fcm.WakeLockHolder.completeWakefulIntent(target as Intent)
    }

    override fun invoke(o: Any?) {
        (o as j2.b_2).f(target as p2.r_2)
    }
}
