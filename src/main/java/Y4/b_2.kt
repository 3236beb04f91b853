package Y4

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

/** transport-runtime's SynchronizationGuard under its short name; only its CriticalSection (`a_2`) is used. */
class b_2 private constructor() {
    /** A section run under the guard's lock: `e` is `execute`. */
    fun interface a_2<T> : SynchronizationGuard.CriticalSection<T> {
        fun e(): T

        override fun execute(): T = e()
    }
}
