package app.callbacks

import android.content.Intent
import android.util.Log
import java.io.IOException
import java.util.concurrent.CountDownLatch

class ComponentCallback(val target: Any?) : D5.a_2<Any?, Any?>, D5.d_2<Any?>, e2.m_2.a_2<Any?>, o0.h_2,
    S6.a_2.a_3<Any?> {

    constructor(function: Q8.p_2<*, *, *>) : this(function as Any?)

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
            f0.k_2.h = E8.w_2.j0(f0.k_2.h as List<*>, listener)
        }
    }

    /**
     * Counts down whether the task succeeded or failed, so anything waiting on the latch is
     * released either way.
     */
    override fun f(task: D5.i_2<Any?>): Any? {
        (target as CountDownLatch).countDown()
        return null
    }

    override fun g(deferred: S6.b_2<Any?>) {
        val nativeComponent = target as com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        val component = deferred.get() as com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
        nativeComponent.availableNativeComponent.set(component)
    }

    override fun h(value: Double): Double {
        val colorSpace = target as o0.n_2
        return V8.i_2.H(colorSpace.k.h(value), colorSpace.e, colorSpace.f)
    }

    override fun i(task: D5.i_2<Any?>) {
        Z6.J_2.b(target as Intent)
    }

    override fun invoke(o: Any?) {
        (o as j2.b_2).f(target as p2.r_2)
    }
}
