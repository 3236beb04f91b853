/*
 * Routes a view click to one of several screens, using an integer action code chosen when the
 * listener is built. Codes 0 to 3 each expect a specific fragment type as the target. The caller
 * must pair the code with the matching target, because each branch casts without checking.
 */
package app.events

import android.view.View
import app.improv.HoldDirection
import com.ixdebex.ui.EpubsFragment
import com.ixdebex.ui.VideoTutorialFragment
import com.ixdebex.ui.seldaRen.SeldaRenMenuFragment
import com.ixdebex.ui.remote.RemoteFragment
import ui.model.ListItem

class ClickDispatcher(private val target: Any?, private val action: Int) : View.OnClickListener {

    /**
     * A target of the wrong type, or a null target, makes the cast in the chosen branch throw
     * instead of doing nothing.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val fragment = target as EpubsFragment
                // This starts the fragment's own launcher with the intent the fragment prepared,
                // so both must be set up before any click.
                fragment.intentLauncher.launch(fragment.launchIntent)
            }
            1 -> {
                val fragment = target as VideoTutorialFragment
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            2 -> {
                val fragment = target as SeldaRenMenuFragment
                fragment.showMenuDialog()
            }
            3 -> {
                val fragment = target as RemoteFragment
                // This sends a fixed EAST direction on every click. The view model decides what
                // that command does.
                fragment.viewModel.sendRemoteCommand(HoldDirection.EAST)
            }
            else -> {
                // Any action outside 0 to 3 expects a ListItem.
                val item = target as ListItem.Button
                item.onClick.invoke()
            }
        }
    }
}
