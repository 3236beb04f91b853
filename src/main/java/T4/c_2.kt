package T4

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped

/** datatransport's LogEventDropped under its short name; `a_2` holds the Reason values the code names. */
class c_2 private constructor() {
    object a_2 {
        /** Dropped because its payload could not be used (the library's own spelling). */
        @JvmField
        val INVALID_PAYLOD = LogEventDropped.Reason.INVALID_PAYLOD
    }
}
