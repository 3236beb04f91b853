/*
 * On click, sends a new network's SSID to the view model with an empty password; any other
 * connection type makes the cast throw.
 */
package app.onboarding.nav

import android.view.View
import com.ixdebex.ui.onboading.WifiConnectDialog
import com.ixdebex.ui.onboading.WifiConnectionType

class WifiConnectionClickListener(private val owner: WifiConnectDialog, private val connection: WifiConnectionType) : View.OnClickListener {
    override fun onClick(view: View?) {
        owner.viewModel.setWifiCredentials((connection as WifiConnectionType.NewNetwork).ssid, "")
    }
}
