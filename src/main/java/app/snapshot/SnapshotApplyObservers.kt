package app.snapshot

import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import java.util.IdentityHashMap

/**
 * Compose's snapshot apply observers: `lock` is the lock and `observers` the observers
 * registered through it. Setting `observers` hands each new observer to Compose
 * (Snapshot.registerApplyObserver) and unregisters each one taken out, so Compose calls exactly the
 * observers in `observers` when a snapshot is applied.
 */
object SnapshotApplyObservers {
    @JvmField
    val lock = Any()

    private val handles = IdentityHashMap<Any, ObserverHandle>()

    var observers: List<Any?> = emptyList()
        set(value) {
            synchronized(lock) {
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
