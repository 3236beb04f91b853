package app.fcm

import android.content.Intent

/** firebase-messaging's WithinAppServiceConnection; only its BindRequest is used. */
class WithinAppServiceConnection private constructor() {
    /** An intent waiting to be delivered to the service; `taskSource` completes once the service has handled it. */
    class BindRequest(@JvmField val intent: Intent) {
        @JvmField
        val taskSource = com.google.android.gms.tasks.TaskCompletionSource<Void?>()
    }
}
