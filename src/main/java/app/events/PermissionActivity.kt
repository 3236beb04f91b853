/*
 * Base fragment that drives runtime-permission and Bluetooth-enable requests through two
 * registered result launchers. Subclasses call askForPermissions or launchBluetoothEnable, then
 * receive the outcome through the abstract callbacks. The Bluetooth outcome comes back through
 * CallbackAdapter as onBluetoothEnabled, or as a denial dialog.
 */
package app.events

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.callbacks.ValueCallback
import app.session.BluetoothPermissions.showPermissionRationale

abstract class PermissionActivity : HiltFragment() {
    /**
     * Registering as a property initializer runs during construction. That meets the AndroidX rule
     * that launchers are registered before the fragment is created.
     */
    val permissionsLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        ValueCallback(this, 2)
    )
    private val enableBluetoothLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        CallbackAdapter(this)
    )
    /**
     * If any permission needs a rationale, the first such permission drives the rationale UI. The
     * whole list is then requested later through DeferredAction. Otherwise the whole list is
     * requested at once.
     */
    fun askForPermissions(permissions: List<String>) {
        permissions.firstOrNull { permission ->
            shouldShowRequestPermissionRationale(permission)
        }
            ?.let {
                showPermissionRationale(
                    requireContext(),
                    it,
                    DeferredAction(this, permissions)
                )
            }
            ?: run { permissionsLauncher.launch(permissions.toTypedArray()) }
    }

    fun launchBluetoothEnable() {
        // ACTION_REQUEST_ENABLE asks the system to show its own enable-Bluetooth prompt.
        val intentOpenBluetoothSettings = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        enableBluetoothLauncher.launch(intentOpenBluetoothSettings)
    }

    abstract fun onPermissionsGranted()

    // A denied permission leaves the screen as it is; the user can ask again from it.
    open fun onPermissionsDenied() {}
    /**
     * Called by CallbackAdapter only when the enable request returns RESULT_OK.
     */
    abstract fun onBluetoothEnabled()
}
