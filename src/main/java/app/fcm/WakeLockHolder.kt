package app.fcm

import android.content.Intent
import android.os.PowerManager

/**
 * firebase-messaging's WakeLockHolder: completeWakefulIntent completes a wakeful intent, one
 * marked by the wakeful extra, by clearing the mark and releasing the wake lock held for it.
 */
object WakeLockHolder {
    private const val EXTRA_WAKEFUL_INTENT = "com.google.firebase.iid.WakeLockHolder.wakefulintent"

    private val lock = Any()

    /** The wake lock held while wakeful intents are handled; null while none is held. */
    @JvmStatic
    var wakeLock: PowerManager.WakeLock? = null

    @JvmStatic
    fun completeWakefulIntent(intent: Intent) {
        synchronized(lock) {
            if (intent.getBooleanExtra(EXTRA_WAKEFUL_INTENT, false)) {
                intent.putExtra(EXTRA_WAKEFUL_INTENT, false)
                wakeLock?.takeIf { it.isHeld }?.release()
            }
        }
    }
}
