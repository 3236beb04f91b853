/*
 * Handles clicks for two kinds: kind 0 submits a saved network's SSID to a WifiConnectDialog, and
 * any other kind counts taps on a card and runs the item's payload on every fourth tap. The count
 * is kept on the card's view holder, so it carries over between clicks.
 */
package app.onboarding.nav

import android.view.View
import adapter.MultiTypeAdapter
import com.ixdebex.ui.onboading.WifiConnectDialog
import com.ixdebex.ui.onboading.WifiConnectionType
import ui.model.ListItem

class MultiClickListener(private val kind: Int, private val target: Any, private val argument: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val owner = target as WifiConnectDialog
                val connection = argument as WifiConnectionType
                // A connection that is not SavedNetwork makes this cast throw.
                owner.submitCredentials((connection as WifiConnectionType.SavedNetwork).ssid)
            }
            else -> {
                val holder = target as MultiTypeAdapter.CardViewHolder
                val item = argument as ListItem.Info
                val tapCount = holder.pendingValue
                holder.pendingValue = tapCount + 1
                // Taps one to three only raise the count; the fourth resets it to 0 and invokes
                // payload.
                if (holder.pendingValue == 4) {
                    holder.pendingValue = 0
                    item.payload.invoke()
                }
            }
        }
    }
}

// The tap count a card's multi-tap listener keeps on its holder.
var MultiTypeAdapter.CardViewHolder.pendingValue: Int
    get() = state
    set(value) {
        state = value
    }
