package app.remote.observers

import app.events.InjectedFragment
import app.events.PermissionActivity

/**
 * Base of the remote information screen: idle (connect prompt) once permissions are granted,
 * connecting once Bluetooth is turned on.
 */
abstract class RemoteBaseFragment : PermissionActivity(), InjectedFragment {
    abstract fun showIdleState()
    abstract fun connect()

    override fun onPermissionsGranted() = showIdleState()

    override fun onBluetoothEnabled() = connect()

    fun onPermissionsRequired(permissions: List<String>) = askForPermissions(permissions)

    /** The connection to the remote ended; the status set by the observer stays. */
    open fun onDisconnected() {}

    fun handleIdleClick() = connect()
}
