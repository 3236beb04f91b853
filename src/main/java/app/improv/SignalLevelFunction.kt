/*
 * Turns an RSSI into a signal level: from Android R on through the manager's WifiManager, and
 * before that with the static method and 5 levels.
 */
package app.improv

import android.net.wifi.WifiManager
import android.os.Build
import kotlin.jvm.internal.Lambda

class SignalLevelFunction(val controller: ImprovManager) : Lambda<Any?>(1), (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        val rssi = (p1 as Number).toInt()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            controller.wifiManager.calculateSignalLevel(rssi)
        } else {
            WifiManager.calculateSignalLevel(rssi, 5)
        }
    }
}
