/*
 * Forwards a tap on a network row to the owning adapter's listener, passing the network captured
 * when the listener was created.
 */
package adapter

import android.view.View
import app.improv.ImprovScannedNetwork

class NetworkClickListener(
    private val owner: NetworkAdapter,
    private val network: ImprovScannedNetwork
) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.listener.onNetworkClick(network)
    }
}
