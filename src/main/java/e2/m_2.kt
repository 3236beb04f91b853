package e2

/**
 * media3's ListenerSet under its short name; only its Event (`a_2`: one call made on each listener,
 * `invoke`) is used. media3's own Event takes non-null listeners only, so this one stands apart from it.
 */
class m_2 private constructor() {
    fun interface a_2<T> {
        fun invoke(listener: T)
    }
}
