package S6

import com.google.firebase.inject.Deferred

/**
 * firebase-components' Deferred under its short name (an interface, for the Java code that takes it);
 * `a_3` is its DeferredHandler, whose `g` is `handle`, called with the provider once the value is there.
 */
interface a_2<T> : Deferred<T> {
    fun interface a_3<T> : Deferred.DeferredHandler<T> {
        fun g(deferred: b_2<T>)

        override fun handle(provider: b_2<T>) = g(provider)
    }
}
