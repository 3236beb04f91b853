/*
 * Click handler shared by several fragments, with kind choosing both the type target is cast to
 * and the action: kinds 0 and 1 open a fixed web page through openUrl, 2 reacts to the Improv
 * connection state and 3 shows the pairing prompt; other kinds do nothing.
 */
package app.events

import android.view.View
import app.improv.ImprovState
import app.session.NoOpIntentHandler
import app.util.openUrl
import com.ixdebex.ui.EpubsFragment
import com.ixdebex.ui.seldaRen.SeldaRenMenuFragment
import com.ixdebex.ui.remote.RemoteInfoFragment
import com.ixdebex.ui.tabs.HomeFragment

/**
 * target is Any because each branch casts it to a different fragment type; kind
 * decides the cast.
 */
class LinkClickListener(val target: Any, val kind: Int) : android.view.View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as com.ixdebex.ui.EpubsFragment
                val context = fragment.requireContext()
                openUrl(context, "https://add.bookapp.example", NoOpIntentHandler.INSTANCE)
            }
            1 -> {
                val fragment = target as SeldaRenMenuFragment
                val context = fragment.requireContext()
                openUrl(context, "https://bookapp.example/board", NoOpIntentHandler.INSTANCE)
            }
            2 -> {
                val fragment = target as RemoteInfoFragment
                val vm = fragment.improvViewModel
                // The state is read at click time; Connecting, PermissionsRequired and Connected
                // all call connect, Idle has its own handler and any other state is ignored.
                when (vm.connectionState.value) {
                    is ImprovState.Connecting -> fragment.connect()
                    is ImprovState.Idle -> fragment.handleIdleClick()
                    is ImprovState.PermissionsRequired -> fragment.connect()
                    is ImprovState.Connected -> fragment.connect()
                    else -> {}
                }
            }
            3 -> {
                val fragment = target as HomeFragment
                fragment.showPairingNag()
            }
        }
    }
}
