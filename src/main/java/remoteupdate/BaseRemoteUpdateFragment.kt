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

    /** Runs once the error state is shown; the screen keeps it, with its action to see why. */
    open fun handleError() {}

    fun showNotice(permissions: List<String>) = askForPermissions(permissions)

    /** Ready means Bluetooth is off: ask to turn it on. */
    fun showReady() = launchBluetoothEnable()

    override fun onPermissionsGranted() = startUpdateCheck()

    override fun onBluetoothEnabled() = startUpdateCheck()
}
