package app.fcm

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * firebase-messaging's TopicsSubscriber: topic operations waiting to be sent to FCM. `store` is their
 * store (`getNextTopicOperation` peeks at the next one), `syncScheduledOrRunning` tells whether a sync
 * is scheduled or running (read under this object's lock), and `syncWithDelaySeconds` schedules a sync
 * after the given delay in seconds. An operation is "S!topic" (subscribe) or "U!topic" (unsubscribe),
 * FCM's own form.
 */
class TopicsSubscriber(
    private val messaging: FirebaseMessaging,
    private val executor: ScheduledExecutorService,
    @JvmField val store: Store,
) {
    @JvmField
    var syncScheduledOrRunning = false

    fun syncWithDelaySeconds(delaySeconds: Long) {
        synchronized(this) { syncScheduledOrRunning = true }
        executor.schedule({ sync() }, delaySeconds, TimeUnit.SECONDS)
    }

    /** Sends the operations one by one, oldest first; one that fails stays first in the store. */
    private fun sync() {
        try {
            while (true) {
                val operation = store.getNextTopicOperation() ?: break
                val topic = operation.substring(2)
                val sent = if (operation.startsWith("S!")) messaging.subscribeToTopic(topic) else messaging.unsubscribeFromTopic(topic)
                Tasks.await(sent, 30, TimeUnit.SECONDS)
                store.remove(operation)
            }
        } catch (e: Exception) {
            android.util.Log.w("FirebaseMessaging", "Topic sync failed; it waits for the next sync.", e)
        } finally {
            synchronized(this) { syncScheduledOrRunning = false }
        }
    }

    /** The pending topic operations, oldest first. */
    class Store(operations: Collection<String>) {
        private val queue = ArrayDeque(operations)

        @Synchronized
        fun getNextTopicOperation(): String? = queue.firstOrNull()

        @Synchronized
        fun remove(operation: String) {
            queue.remove(operation)
        }
    }
}
