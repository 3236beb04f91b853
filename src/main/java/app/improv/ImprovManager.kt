/*
 * Runs the Bluetooth LE side of Improv provisioning: it scans for devices with a time limit, then
 * sends GATT operations one at a time through a single queue. beginScan starts a low-latency scan
 * and launches a coroutine that stops the scan after two waits. The scan and GATT callbacks are
 * built with this manager. GATT work goes through enqueue, which starts an operation only when
 * currentOperation is null, and finishOperation clears it so the next one can run. Calls routed
 * through withGatt only log and record an analytics event when gatt is null.
 */
package app.improv

import android.annotation.SuppressLint
import android.app.Application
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
import app.prefs.PrefsManager
import app.session.ApplicationScopes
import app.session.BleUuids
import app.session.Debouncer
import app.session.i
import app.session.logTag
import app.util.UuidNames
import app.viewmodel.ImprovBleDisabled
import app.viewmodel.ImprovManagerBridge
import app.viewmodel.improvScanTimeout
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

/**
 * The class holds one connection's worth of state, so a single scan, queue and current operation
 * are shared by every caller and both callbacks.
 */
@SuppressLint("MissingPermission")
class ImprovManager(
    private val context: Application,
    internal val prefsManager: PrefsManager,
    internal val analyticsManager: AnalyticsManager,
    internal val bleController: ImprovManagerBridge
) {
    /**
     * withGatt reads this field, so while it is null every call routed through withGatt does
     * nothing beyond logging.
     */
    internal var gatt: BluetoothGatt? = null
    /**
     * The !! makes construction throw if the system service is unavailable.
     */
    private val manager: BluetoothManager = context.getSystemService(BluetoothManager::class.java)!!
    internal val wifiManager: WifiManager = context.getSystemService(WifiManager::class.java)!!

    /**
     * A linked set drops entries equal to one already seen and keeps the order they first arrived
     * in.
     */
    internal val seenDevices = linkedSetOf<ImprovScannedNetwork>()

    internal val packetBuffer = Debouncer()

    internal val isConnected = AtomicBoolean(false)
    internal val isReady = AtomicBoolean(false)
    internal val isSending = AtomicBoolean(false)
    internal val isWaiting = AtomicBoolean(false)
    internal val isFinished = AtomicBoolean(false)

    internal var scanType: ScanType = ScanType.IdleScanType

    private val scanCallback = ImprovScanCallback(this)
    private val gattCallback = ImprovGattCallback(this)

    private val operationQueue = ConcurrentLinkedQueue<GattOperation>()
    /**
     * While this is non-null an operation is in flight, and processQueue starts nothing else until
     * finishOperation clears it.
     */
    internal var currentOperation: GattOperation? = null
    internal var scanTimeoutJob: Job? = null
    internal var pendingJob: Job? = null

    /**
     * This flag means stopScan calls the scanner and logs only after a scan has actually been
     * started.
     */
    private var scanning: Boolean = false
    /**
     * The lock must be reentrant because enqueue and finishOperation already hold it when they
     * call processQueue, which takes it again.
     */
    private val lock = ReentrantLock()

    fun beginScan(scanType: ScanType, isFinding: Boolean) {
        logTag.i("start scan for $scanType")

        this.scanType = scanType

        // When the adapter is off, no scan and no timeout job start; only the view model's
        // Bluetooth-disabled flow is launched.
        if (!manager.adapter.isEnabled) {
            logTag.i("AAAAAAAAAAAA BLE disabled, start BLE now")
            bleController.viewModel.viewModelScope.launch {
                ImprovBleDisabled(bleController.viewModel)()
            }
        } else {
            // Any existing connection is dropped before a new scan begins.
            gatt?.disconnect()
            scanning = true
            bleController.onImprovScanning()
            val start = {
                manager.adapter.bluetoothLeScanner.startScan(ScanParams.primaryScanFilters, ScanParams.lowLatencySettings, scanCallback)
                val msg = if (isFinding) "Improv Background Scan Started" else "Improv Scan Started"
                analyticsManager.logEvent(msg)
            }
            start()

            // Cancelling the earlier timer leaves one timeout live, so calling beginScan again
            // restarts the full wait.
            if (scanTimeoutJob?.isActive == true) {
                scanTimeoutJob?.cancel()
                Log.i(logTag, "Cancelling scanning timeout job")
            }

            // the scan times out after two delays of this length
            val timeout = 10_000L
            // The wait is split into two delays with cancellation checks between them, for a total
            // of 10_000 + 10_000 = 20_000 ms, which matches the log text.
            scanTimeoutJob = ApplicationScopes.scope.launch(Dispatchers.Default) {
                Log.i(this@ImprovManager.logTag, "Scanning with 20000ms timeout started")
                ensureActive()
                delay(timeout)
                ensureActive()

                delay(timeout)
                ensureActive()

                Log.i(this@ImprovManager.logTag, "Scanning timeout reached! Still scanning: ${scanning}")

                analyticsManager.logEvent(if (isFinding) "Improv Background Scan Timeout" else "Improv Scan Timeout")
                // The scan is stopped first and the view model is told afterwards.
                stopScan(isFinding)
                // If the job was cancelled while the scan was stopping, this returns before the
                // view model is notified.
                coroutineContext.ensureActive()

                bleController.viewModel.viewModelScope.launch {
                    improvScanTimeout(bleController.viewModel)
                }
                Log.i(this@ImprovManager.logTag, "Scanning timeout callback invoked")
            }
        }
    }

    fun stopScan(isFinding: Boolean) {
        if (scanning) {
            logTag.i("stop scan")
            // The safe call matters because bluetoothLeScanner returns null while Bluetooth is
            // off.
            manager.adapter.bluetoothLeScanner?.stopScan(scanCallback)
            analyticsManager.logEvent(if (isFinding) "Improv Background Scan Stopped" else "Improv Scan Stopped")
        }
        // The flag is reset even when no scan was running.
        scanning = false
    }

    /**
     * This registers for notifications locally, then queues a write of ENABLE_NOTIFICATION_VALUE
     * to the characteristic's first descriptor; a characteristic with no descriptors gets no
     * write.
     */
    internal fun enableNotifications(svc: UUID, uuid: UUID) = withGatt { gatt ->
        val characteristic = findCharacteristic(gatt, svc, uuid)
        val notifyLocal = gatt.setCharacteristicNotification(characteristic, true)

        if (notifyLocal) {
            logTag.i("Registered for ${UuidNames.nameOf(uuid)} Notifications")

            val descriptor = characteristic.descriptors.firstOrNull()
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
     * The platform calls below return as soon as the request is issued, so currentOperation stays
     * set until finishOperation runs, and the queue waits until then.
     */
    private fun processQueue() {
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
                        // On API 33 and later the value is passed to the call; on older releases
                        // it is first stored on the descriptor object.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.writeDescriptor(op.desc, op.data)
                        } else {
                            @Suppress("DEPRECATION")
                            op.desc.value = op.data
                            @Suppress("DEPRECATION")
                            it.writeDescriptor(op.desc)
                        }
                    }
                }

                is CharacteristicWrite -> {
                    withGatt {
                        // The same API split applies here, and writes use WRITE_TYPE_DEFAULT.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.writeCharacteristic(op.char, op.data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
                        } else {
                            @Suppress("DEPRECATION")
                            op.char.setValue(op.data)
                            @Suppress("DEPRECATION")
                            it.writeCharacteristic(op.char)
                        }
                    }
                }

                is CharacteristicRead -> {
                    withGatt { it.readCharacteristic(op.char) }
                }

                is Connect -> {
                    // Connect is the only branch that does not go through withGatt, so it runs
                    // even when gatt is null; autoConnect is true.
                    op.device.let { it.connectGatt(context, true, gattCallback) }
                }

                is DisconnectOperation -> {
                    withGatt { it.disconnect() }
                }

                is RequestMtuOperation -> {
                    // The requested MTU is 100 bytes.
                    withGatt { it.requestMtu(100) }
                }

                is DiscoverServicesOperation -> {
                    withGatt { it.discoverServices() }
                }
            }
        }
    }

    /**
     * Each operation is appended, then processing starts at once only when nothing is in flight;
     * otherwise it waits for finishOperation.
     */
    internal fun enqueue(gattOp: GattOperation) {
        lock.withLock {
            operationQueue += gattOp

            if (currentOperation == null) {
                processQueue()
            }
        }
    }

    fun writeCharacteristic(data: ByteArray, svc: UUID, char: UUID) = withGatt {
        val characteristic = findCharacteristic(it, svc, char)
        // The !! throws if the service has no such characteristic.
        enqueue(CharacteristicWrite(characteristic!!, data))
    }

    fun withGatt(block: (BluetoothGatt) -> Any?) {
        // Copying the field into a local gives the block one reference even if gatt changes
        // meanwhile.
        val current = gatt
        if (current != null) {
            block(current)
        } else {
            logTag.i("No Gatt connection available")
            analyticsManager.logEvent("Improv Required Gatt Not Found")
        }
    }

    /**
     * If the service is absent, getService returns null and the chained call throws.
     */
    internal fun findCharacteristic(gatt: BluetoothGatt, svc: UUID, char: UUID) =
        gatt.getService(svc).getCharacteristic(char)

    /** Asks the glasses for the Wi-Fi networks they see (Improv RPC 0x04 on the RPC command characteristic). */
    fun readImprovDevicesNearby(gatt: BluetoothGatt) {
        // The command is framed with an empty payload and waits in the queue behind any operation
        // already running.
        enqueue(CharacteristicWrite(findCharacteristic(gatt, BleUuids.dataCharacteristicUuid, BleUuids.notifyCharacteristicUuid5)!!, RpcCommand.GET_WIFI_NETWORKS.frame(ByteArray(0))))
    }

    /**
     * startScan and restartScan both just call beginScan with the same arguments.
     */
    fun startScan(scanType: ScanType, isFinding: Boolean) = beginScan(scanType, isFinding)

    internal fun restartScan(scanType: ScanType, isFinding: Boolean) = beginScan(scanType, isFinding)

        /**
         * Nothing else clears currentOperation, so until this is called every queued operation
         * stays pending.
         */
        internal fun finishOperation() {
            lock.withLock {
                logTag.i("End of $currentOperation")
                currentOperation = null
                if (operationQueue.isNotEmpty()) {
                    processQueue()
                }
            }
        }
}
