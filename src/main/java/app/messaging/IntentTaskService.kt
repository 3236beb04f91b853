package app.messaging

import android.app.Service
import android.content.Intent
import app.fcm.WakeLockHolder

/**
 * A service that runs one task per start intent (firebase-messaging's EnhancedIntentService, whose
 * finishTask is private). `finishIntent` ends the task of one intent: it completes the wakeful intent
 * and stops the service, with the last start id, once no task is left.
 */
abstract class IntentTaskService : Service() {
    private val lock = Any()
    private var runningTasks = 0
    private var lastStartId = 0

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        synchronized(lock) {
            lastStartId = startId
            runningTasks++
        }
        return START_NOT_STICKY
    }

    fun finishIntent(intent: Intent) {
        WakeLockHolder.completeWakefulIntent(intent)
        synchronized(lock) {
            runningTasks--
            if (runningTasks == 0) {
                stopSelfResult(lastStartId)
            }
        }
    }
}
