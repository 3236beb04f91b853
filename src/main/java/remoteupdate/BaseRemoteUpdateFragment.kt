package remoteupdate

import android.os.Bundle
import android.view.View
import app.events.InjectedFragment
import app.events.PermissionActivity

/**
 * Base of the remote firmware update screen: the screen starts in its initial state, asks for the
 * missing permissions through a notice, and checks for the remote once they are granted or
 * Bluetooth is turned on.
 */
abstract class BaseRemoteUpdateFragment : PermissionActivity(), InjectedFragment {
    abstract fun showInitialState()
    abstract fun startUpdateCheck()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showInitialState()
    }

    /** After an error the screen goes back to its initial state, ready for another try. */
    open fun handleError() = showInitialState()

    fun showNotice(permissions: List<String>) = askForPermissions(permissions)

    /** Ready means Bluetooth is off: ask to turn it on. */
    fun showReady() = launchBluetoothEnable()

    override fun onPermissionsGranted() = startUpdateCheck()

    override fun onBluetoothEnabled() = startUpdateCheck()
}
