/*
 * Runs an LE scan for devices that advertise the base service UUID, sends results to
 * ImprovScanCallback and reports state to the repository's RemoteUpdateViewModel. startScan sets
 * the scanning flag, notifies the view model and starts an eight-second timer whose stop reports a
 * timeout; stopScan acts only while that flag is set.
 */
package app.improv

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import androidx.lifecycle.viewModelScope
import android.app.Application
import app.repository.ViewModelHolder
import app.session.ApplicationScopes
import app.session.logTag
import app.viewmodel.RemoteUpdateViewModel
import app.viewmodel.handleBleScanTimeout
import app.viewmodel.onBleDisabled
import app.viewmodel.onBleScanning
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
class BleManager(context: Application, val repository: ViewModelHolder) {

    /**
     * Throws at construction if the system returns no BluetoothManager.
     */
    private val bluetoothManager: BluetoothManager = context.getSystemService(BluetoothManager::class.java)!!
    private var scanning = false
    private var timer: Job? = null
    /**
     * One callback instance is kept so that stopScan passes the same object startScan registered,
     * because the platform identifies a scan by its callback.
     */
    private val scanCallback = ImprovScanCallback(this)

    /**
     * stopCallback runs only when a scan was active, but the flag is cleared either way.
     */
    fun stopScan(stopCallback: () -> Any?) {
        if (scanning) {
            logTag(this)
            // getBluetoothLeScanner may return null when the adapter is off; the stop is then
            // skipped, but stopCallback still runs.
            val scanner = bluetoothManager.adapter.getBluetoothLeScanner()
            scanner?.stopScan(scanCallback)
            stopCallback()
        }
        scanning = false
    }

    @SuppressLint("MissingPermission")
    fun startScan() {
        logTag(this)
        val btAdapter = bluetoothManager.adapter
        val enabled = btAdapter.isEnabled
        when {
            enabled -> {
                // Set before the scan starts so that the timer's stopScan finds an active scan
                // and reports the timeout.
                scanning = true
                (repository.screenViewModel as RemoteUpdateViewModel).apply {
                    viewModelScope.launch { onBleScanning() }
                }
                bluetoothManager.adapter.getBluetoothLeScanner()
                    .startScan(
                        ScanParams.secondaryScanFilters,
                        ScanParams.defaultScanSettings,
                        scanCallback
                    )
                // Stop scanning after 8 seconds and report the timeout
                timer?.cancel()
                // Cancelling the previous timer keeps an old countdown from stopping a restarted
                // scan early.
                timer = ApplicationScopes.appScope.launch {
                    // The timer fires even after an earlier stop. stopScan then does nothing
                    // because scanning is already false.
                    delay(8000L)
                    stopScan {
                        (repository.screenViewModel as RemoteUpdateViewModel).apply {
                            viewModelScope.launch { handleBleScanTimeout() }
                        }
                    }
                }
            }

            else -> {
                // Bluetooth is off, so no scan or timer starts and scanning keeps its current
                // value.
                logTag(this)
                (repository.screenViewModel as RemoteUpdateViewModel).apply {
                    viewModelScope.launch { onBleDisabled() }
                }
            }
        }
    }
}
