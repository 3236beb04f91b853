/*
 * Long-press handler that sends the south hold command through the fragment's view model;
 * returning true consumes the long press.
 */
package app.remote.observers

import android.view.View
import app.improv.HoldDirection
import com.ixdebex.ui.remote.RemoteFragment

class SouthHoldListener (private val fragment: RemoteFragment) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        fragment.viewModel.sendRemoteCommand(HoldDirection.SOUTH_HOLD)
        return true
    }
}
