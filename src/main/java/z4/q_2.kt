package z4

import android.util.Log
import com.android.billingclient.api.BillingResult

/**
 * Play billing's log of failed calls: `b` makes an entry from the failure's reason, the call's type and its
 * result; the billing client's logger (`Log`) records each entry (`a`).
 */
object q_2 {
    class Entry(val reason: Int, val apiType: Int, val responseCode: Int, val debugMessage: String) {
        override fun toString() =
            "billing call $apiType failed (reason $reason): response $responseCode, $debugMessage"
    }

    @JvmStatic
    fun b(reason: Int, apiType: Int, result: BillingResult) =
        Entry(reason, apiType, result.responseCode, result.debugMessage)

    object Log {
        fun a(entry: Entry) {
            android.util.Log.w("BillingClient", entry.toString())
        }
    }
}
