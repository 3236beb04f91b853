/*
 * Holds the state of an Improv BLE session for the screens and drives an ImprovManager, which is
 * given a bridge that wraps this view model. Each private mutable flow is exposed read-only, and
 * internal aliases give the helpers the mutable side. Public operations launch in viewModelScope.
 * Scans first pass a permission gate that either runs the action at once or requests the missing
 * permissions instead. Device commands (remote buttons, Wi-Fi credentials and rescans) are each
 * wrapped in a lambda object and handed to the manager's withGatt, and clearing the view model
 * stops any scan.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsManager
import app.ble.RemoteCommandLambda
import app.improv.ConnectionState
import app.improv.HoldDirection
import app.improv.ImprovManager
import app.improv.ImprovState
import app.improv.RemoteCommand
import app.improv.RescanLambda
import app.improv.WifiCredentialsLambda
import app.prefs.PrefsManager
import app.session.BluetoothPermissions
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ImprovViewModel (
    context: Application,
    val prefsManager: PrefsManager,
    analyticsManager: AnalyticsManager
) : ViewModel() {

    /**
     * Starts at Scanning, and connected() treats only Enabled as connected.
     */
    private val _connectionState: MutableStateFlow<ImprovState> = MutableStateFlow(ImprovState.Scanning)
    val improvState = _connectionState.asStateFlow()

    /**
     * Holds a ConnectionState, starts at Disconnected and is exposed as scanState and scanStatus.
     */
    private val _scanState: MutableStateFlow<ConnectionState> = MutableStateFlow(ConnectionState.Disconnected)
    val scanState = _scanState.asStateFlow()

    /**
     * Like the other event flows, it has no replay or buffer, so an event emitted while nobody
     * collects is lost, and emit waits for the current collectors.
     */
    private val _pendingAction = MutableSharedFlow<Any>()
    val pendingAction = _pendingAction.asSharedFlow()

    private val _ssids = MutableStateFlow<String?>(null)
    val ssids = _ssids.asStateFlow()

    private val _credentials = MutableStateFlow<String?>(null)
    val credentials = _credentials.asStateFlow()

    private val _ui = MutableSharedFlow<Any>()
    val ui = _ui.asSharedFlow()

    private val _register = MutableSharedFlow<Any>()
    val register = _register.asSharedFlow()

    private val _connect = MutableSharedFlow<Boolean>()
    val connect = _connect.asSharedFlow()

    private val _scanning = MutableStateFlow(false)
    val scanning = _scanning.asStateFlow()

    private val _errors = MutableStateFlow<String?>(null)
    val errors = _errors.asStateFlow()

    /**
     * Set by backgroundConnect and cleared by resetScanState.
     */
    internal val scanActive = AtomicBoolean(false)
    /**
     * Property initializers run in declaration order, so the bridge built here gets a view model
     * whose flows already exist, while members declared below are still unset at that moment.
     */
    val ble = ImprovManager(
        context,
        prefsManager,
        analyticsManager,
        ImprovManagerBridge(this)
    )
    /**
     * Same instance as ble, exposed to Java as a plain public field.
     */
    @JvmField val bleController: ImprovManager = ble

    // The names the helpers and the screens use for the state above. Of the four event flows,
    // pendingAction carries the Wi-Fi network lists, ui the LED blink acknowledgement, register
    // the bond to the user and connect the unpairing result of the remote.
    internal val connectionState get() = _connectionState
    val connectionStateFlow get() = improvState
    internal val scanStatus get() = _scanState
    val scanStatusFlow get() = scanState
    internal val busyState get() = _scanning
    val busyStateFlow get() = scanning
    internal val ssidState get() = _ssids
    val ssidStateFlow get() = ssids
    internal val credentialsState get() = _credentials
    val credentialsFlow get() = credentials
    internal val errorState get() = _errors
    val errorStateFlow get() = errors
    internal val events get() = _pendingAction
    val eventsFlow get() = pendingAction
    internal val notifyEvents get() = _ui
    val notifyEventsFlow get() = ui
    internal val navigationEvents get() = _register
    val navigationEventsFlow get() = register
    internal val unpairedChannel get() = _connect
    val resultEventsFlow get() = connect
    fun isConnected() = connected()
    /**
     * Gives the helpers access to the private permission gate.
     */
    internal fun ensurePermissionThen(context: Context, action: () -> Unit) = withPermissions(context, action)

    private fun withPermissions(
        context: Context,
        action: () -> Unit
    ) {
        // Run the action right away if the permissions are already granted.
        if (BluetoothPermissions.hasPermissions(context)) {
            action()
            return
        }

        // Otherwise ask for the missing permissions; the action is not retried here.
        val missingPermissions = BluetoothPermissions.getMissingPermissions(context)
        // The request runs in a separate coroutine, so this method returns without waiting for it.
        viewModelScope.launch {
            requestPermissions(
                missingPermissions
            )
        }
    }

    fun backgroundConnect(context: Context) {
        viewModelScope.launch {
            withPermissions(context) {
                scanActive.set(true)
                // Always uses the PermissionRequest command with true, whereas startScan passes
                // the caller's command with false.
                ble.beginScan(RemoteCommand.PermissionRequest, true)
            }
        }
    }

    fun startScan(context: Context, scanType: RemoteCommand) {
        viewModelScope.launch {
            withPermissions(context) {
                ble.beginScan(scanType, false)
            }
        }
    }

    fun sendRemoteCommand(command: HoldDirection) {
        viewModelScope.launch {
            // Each command gets its own RemoteCommandLambda, run through withGatt.
            ble.withGatt(RemoteCommandLambda(ble, command))
        }
    }

    fun connected(): Boolean {
        // Any other ImprovState, including the initial Scanning, counts as not connected.
        return _connectionState.value is ImprovState.Enabled
    }

    fun disconnectAndScan(context: Context, scanType: RemoteCommand) {
        viewModelScope.launch {
            withPermissions(context) {
                // Unlike startScan, this goes through withGatt with a RescanLambda that carries
                // the command, instead of calling beginScan directly.
                ble.withGatt(rescan(scanType))
            }

        }
    }

    private fun rescan(action: RemoteCommand): RescanLambda {
        return RescanLambda(
            action,
            ble
        )
    }

    fun resetScanState(){
        // Clears the background flag, then stops the scan with the same false argument that
        // onCleared uses.
        scanActive.set(false)
        ble.stopScan(false)
    }

    fun setWifiCredentials(ssid: String, password: String?) {
        viewModelScope.launch {
            // A null password is handed to the lambda as is.
            ble.withGatt(WifiCredentialsLambda(ble, ssid, password))
        }
    }

    override fun onCleared() {
        // Stops any scan when the view model is cleared, but unlike resetScanState it leaves
        // scanActive unchanged.
        ble.stopScan(false)
        super.onCleared()
    }
}
