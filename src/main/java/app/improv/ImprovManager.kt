package app.improv

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.net.wifi.WifiManager
import android.os.Build
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsManager
import app.di.SolApplicationBase
import app.prefs.PrefsManager
import app.session.ApplicationScopes
import app.session.Debouncer
import app.session.logTag
import app.utils.UuidNames
import app.viewmodel.ImprovManagerBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

@SuppressLint("MissingPermission")
class ImprovManager(
    private val context: SolApplicationBase,
    private val prefsManager: PrefsManager,
    private val analyticsManager: AnalyticsManager,
    private val service: ImprovManagerBridge
) {
    private var gatt: BluetoothGatt? = null
    private val manager: BluetoothManager = context.getSystemService(BluetoothManager::class.java)
    private val wifiManager: WifiManager = context.getSystemService(WifiManager::class.java)

    private val seen = mutableSetOf<BluetoothDevice>()

    private val packets = Debouncer()

    private val connectedFlag = AtomicBoolean(false)
    private val readyFlag = AtomicBoolean(false)
    private val sendingFlag = AtomicBoolean(false)
    private val waitingFlag = AtomicBoolean(false)
    private val finishedFlag = AtomicBoolean(false)

    private var scanType: ScanType = ScanType.IdleScanType

    private val scanCallback = ImprovScanCallback(this)
    private val gattCallback = ImprovGattCallback(this)

    private val operationQueue = ConcurrentLinkedQueue<GattOperation>()
    private var currentOperation: GattOperation? = null
    private var scanTimeoutJob: Job? = null
    private var pendingJob: Job? = null

    private var scanning: Boolean = false
    private val lock = ReentrantLock()

    fun startScan3(scanType: ScanType, isFinding: Boolean) {
        logTag.i("start scan for $scanType")

        this.scanType = scanType

        // With the adapter off no scan starts; only the view model is notified, though scanType is
        // still updated.
        if (!manager.adapter.isEnabled) {
            logTag.i("AAAAAAAAAAAA BLE disabled, start BLE now")
            service.viewModel().viewModelScope.launch {
                service.viewModel().improvBleDisabled()
            }
        } else {
            gatt?.disconnect()
            scanning = true
            service.onScanning()
            val start = {
                manager.adapter.bluetoothLeScanner.startScan(LESettings.primaryScanFilters, LESettings.lowLatencySettings, scanCallback)
                val msg = if (isFinding) "Improv Background Scan Started" else "Improv Scan Started"
                analyticsManager.logEvent(msg)
            }
            start()

            // A new scan cancels the previous timeout so that only the latest scan can stop
            // itself.
            if (scanTimeoutJob?.isActive == true) {
                scanTimeoutJob?.cancel()
                Log.i(logTag, "Cancelling scanning timeout job")
            }

            // the scan times out after two delays of this length
            val timeout = 10_000L
            scanTimeoutJob = ApplicationScopes.scope.launch(Dispatchers.Default) {
                Log.i(this@ImprovManager.logTag, "Scanning with 20000ms timeout started")
                // Checking between the two 10 000 ms delays lets a cancelled job end before it
                // stops a newer scan, giving 20 000 ms in all.
                ensureActive()
                delay(timeout)
                ensureActive()

                delay(timeout)
                ensureActive()

                Log.i(this@ImprovManager.logTag, "Scanning timeout reached! Still scanning: ${scanning}")

                analyticsManager.logEvent(if (isFinding) "Improv Background Scan Timeout" else "Improv Scan Timeout")
                stopScan3(isFinding)
                coroutineContext.ensureActive()

                service.viewModel().viewModelScope.launch {
                    service.viewModel().improvScanTimeout()
                }
                Log.i(this@ImprovManager.logTag, "Scanning timeout callback invoked")
            }
        }
    }

    private fun stopScan3(isFinding: Boolean) {
        // The scanning flag keeps a second call from stopping the scanner or logging again; it is
        // always left false.
        if (scanning) {
            logTag.i("stop scan")
            manager.adapter.bluetoothLeScanner.stopScan(scanCallback)
            analyticsManager.logEvent(if (isFinding) "Improv Background Scan Stopped" else "Improv Scan Stopped")
        }
        scanning = false
    }

    private fun enableNotifications(svc: UUID, uuid: UUID) = withGatt { g ->
        val c = findCharacteristic(g, svc, uuid)
        // This only turns on notifications locally; the device is told by writing its first
        // descriptor, queued below.
        val notifyLocal = g.setCharacteristicNotification(c, true)

        if (notifyLocal) {
            logTag.i("Registered for ${UuidNames.nameOf(uuid)} Notifications")

            // With no descriptor, no write is queued.
            val descriptor = c.descriptors.firstOrNull()
            descriptor?.let {
                val payload = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                enqueue(DescriptorWrite(it, payload))
            }
        } else {
            // Handle notification registration failure
            logTag.i("Unable to register for ${UuidNames.nameOf(uuid)} Notifications")
        }
    }

    /**
     * Runs at most one GATT operation at a time: it returns while currentOperation is set, and
     * finishOperation clears it and starts the next.
     */
    private fun processQueue() {
        // The lock is reentrant, so enqueue and finishOperation can call this while already
        // holding it.
        lock.withLock {
            currentOperation?.let {
                logTag.i("current not finished")
                return
            }

            val op = operationQueue.poll() ?: run {
                logTag.i("none enqueued")
                return
            }

            currentOperation = op

            when (op) {
                is DescriptorWrite -> {
                    withGatt {
                        // From API 33 the value is passed with the write call; older levels first
                        // store it on the descriptor and then write the descriptor.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.writeDescriptor(op.descriptor, op.data)
                        } else {
                            @Suppress("DEPRECATION")
                            op.descriptor.value = op.data
                            @Suppress("DEPRECATION")
                            it.writeDescriptor(op.descriptor)
                        }
                    }
                }

                is CharacteristicWrite -> {
                    withGatt {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.writeCharacteristic(op.characteristic, op.data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
                        } else {
                            @Suppress("DEPRECATION")
                            op.characteristic.setValue(op.data)
                            @Suppress("DEPRECATION")
                            it.writeCharacteristic(op.characteristic)
                        }
                    }
                }

                is CharacteristicRead -> {
                    withGatt { it.readCharacteristic(op.characteristic) }
                }

                is Connect -> {
                    // The device is not yet connected here, so this does not go through withGatt;
                    // autoConnect is true.
                    op.device.let { it.connectGatt(context, true, gattCallback) }
                }

                is DisconnectOperation -> {
                    withGatt { it.disconnect() }
                }

                is RequestMtuOperation -> {
                    withGatt { it.requestMtu(100) }
                }

                is DiscoverServicesOperation -> {
                    withGatt { it.discoverServices() }
                }
            }
        }
    }

    /**
     * Queues the operation and starts it at once only when nothing is in flight.
     */
    private fun enqueue(gattOp: GattOperation) {
        lock.withLock {
            operationQueue += gattOp

            if (currentOperation == null) {
                processQueue()
            }
        }
    }

    private fun writeCharacteristic(data: ByteArray, svc: UUID, char: UUID) = withGatt {
        val c = findCharacteristic(it, svc, char)
        // The characteristic must exist on the connected GATT, or this throws.
        enqueue(CharacteristicWrite(c!!, data))
    }

    /**
     * With no connection the block is skipped, logged and reported as an analytics event.
     */
    private fun withGatt(block: (BluetoothGatt) -> Unit) {
        val g = gatt
        if (g != null) {
            block(g)
        } else {
            logTag.i("No Gatt connection available")
            analyticsManager.logEvent("Improv Required Gatt Not Found")
        }
    }

    private fun findCharacteristic(g: BluetoothGatt, svc: UUID, char: UUID) =
        g.getService(svc).getCharacteristic(char)

    companion object {
        // Clears the in-flight operation, then starts the next queued one if any.
        private fun finishOperation(s: ImprovManager) {
            s.lock.withLock {
                s.logTag.i("End of ${s.currentOperation}")
                s.currentOperation = null
                if (s.operationQueue.isNotEmpty()) {
                    s.processQueue()
                }
            }
        }
    }
}
