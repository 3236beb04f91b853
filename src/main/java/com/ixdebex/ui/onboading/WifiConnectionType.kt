/*
 * Parcelable cases for the Wi-Fi connect dialog: a saved network or a new network, each with its
 * SSID, or no network.
 */
package com.ixdebex.ui.onboading

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class WifiConnectionType : Parcelable {
    @Parcelize
    class SavedNetwork(val ssid: String) : WifiConnectionType()

    @Parcelize
    class NewNetwork(val ssid: String) : WifiConnectionType()

    @Parcelize
    object NoNetwork : WifiConnectionType()
}
