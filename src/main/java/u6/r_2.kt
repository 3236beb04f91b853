package u6

import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider

/**
 * firebase-components' OptionalProvider under its short name: a value that may come later. Handlers
 * given to `a` (whenAvailable) run at once if the provider is there, else when `set` supplies it.
 */
class r_2<T>(provider: Provider<T>?) : Provider<T>, S6.a_2<T> {
    private val lock = Any()

    @Volatile
    private var delegate: Provider<T>? = provider

    private val waiting = ArrayList<Deferred.DeferredHandler<T>>()

    /** The value, or null while the provider has not come. */
    override fun get(): T? = delegate?.get()

    fun a(handler: S6.a_2.a_3<T>) = whenAvailable(handler)

    override fun whenAvailable(handler: Deferred.DeferredHandler<T>) {
        val ready = synchronized(lock) { delegate ?: null.also { waiting.add(handler) } }
        ready?.let { handler.handle(it) }
    }

    /** Supplies the provider once; the handlers that waited for it run now, in the order they came. */
    fun set(provider: Provider<T>) {
        val handlers = synchronized(lock) {
            check(delegate == null) { "provider already set" }
            delegate = provider
            waiting.toList().also { waiting.clear() }
        }
        handlers.forEach { it.handle(provider) }
    }
}
