package app.exoplayer

/**
 * media3's ListenerSet.Event: one call made on each listener (`invoke`). media3's own Event takes non-null
 * listeners only, so this one stands apart from it.
 */
fun interface ListenerEvent<T> {
    fun invoke(listener: T)
}
