package f0

import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import java.util.IdentityHashMap

/**
 * Compose's snapshot apply observers under short names: `c` is the lock and `h` the observers
 * registered through it. Setting `h` hands each new observer to Compose
 * (Snapshot.registerApplyObserver) and unregisters each one taken out, so Compose calls exactly the
 * observers in `h` when a snapshot is applied.
 */
object k_2 {
    @JvmField
    val c = Any()

    private val handles = IdentityHashMap<Any, ObserverHandle>()

    var h: List<Any?> = emptyList()
        set(value) {
            synchronized(c) {
                val kept = value.filterNotNull().toCollection(java.util.Collections.newSetFromMap(IdentityHashMap()))
                handles.keys.filter { it !in kept }.forEach { handles.remove(it)?.dispose() }
                for (observer in kept) {
                    if (observer !in handles) {
                        @Suppress("UNCHECKED_CAST")
                        handles[observer] = Snapshot.registerApplyObserver(observer as (Set<Any>, Snapshot) -> Unit)
                    }
                }
                field = value
            }
        }
}
