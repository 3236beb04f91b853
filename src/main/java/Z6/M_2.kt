package Z6

import android.content.Intent

/** firebase-messaging's WithinAppServiceConnection under its short name; only its BindRequest (`a_2`) is used. */
class M_2 private constructor() {
    /** An intent waiting to be delivered to the service; `b` completes once the service has handled it. */
    class a_2(@JvmField val intent: Intent) {
        @JvmField
        val b = D5.j_2<Void?>()
    }
}
