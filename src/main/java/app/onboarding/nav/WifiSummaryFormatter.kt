/*
 * Turns a scanned network into one line holding its ssid, rssi and auth, separated by " | ".
 */
package app.onboarding.nav

import app.improv.ImprovScannedNetwork

object WifiSummaryFormatter : (ImprovScannedNetwork) -> String {
        override fun invoke(wifi: ImprovScannedNetwork): String {
            return "${wifi.ssid} | ${wifi.rssi} | ${wifi.auth}"
        }
    }
