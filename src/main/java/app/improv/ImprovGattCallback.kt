/*
 * Receives the Android BLE callbacks for one ImprovManager and turns them into manager state
 * changes, newly queued operations and view-model calls. Each callback calls finishOperation only
 * when currentOperation has the matching type, so a queued step ends only on its own reply. After
 * Connect, service discovery and an MTU request are queued, and discovery then sets up
 * notifications and initial reads. Incoming values are routed by characteristic UUID. They can be
 * state or error codes, RPC results (including scanned Wi-Fi networks) or key=value text replies
 * on the pairing characteristic.
 */
package app.improv

import app.session.BleUuids
import app.session.logTag
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.util.toShortString
import app.viewmodel.*

class ImprovGattCallback(val controller: ImprovManager) : BluetoothGattCallback() {

    // A non-success status counts as a lost link whatever newState says. Only a successful status
    // is split into connected and disconnected.
    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        // Device name can be null for devices that advertise none, so a fixed label is used.
        val deviceName = gatt.device.name ?: "Unnamed"
        val deviceAddress = gatt.device.address

        controller.apply {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                this@ImprovGattCallback.logTag()
                gatt.close()
                this@apply.gatt = null
                bleController.onImprovDisconnected()
                // Ends either a failed connect attempt or a pending disconnect, so neither stays
                // current after the GATT is closed.
                if (currentOperation is Connect || currentOperation is DisconnectOperation) {
                    finishOperation()
                }
            } else {
                when (newState) {
                    BluetoothProfile.STATE_CONNECTED -> {
                        this@ImprovGattCallback.logTag()

                        // Later operations on the manager use this stored gatt, so it is set
                        // before anything is queued.
                        this@apply.gatt = gatt
                        // Discovery is queued before the MTU request, and both wait behind the
                        // Connect still current here.
                        enqueue(DiscoverServicesOperation)
                        enqueue(RequestMtuOperation)

                        // Called here with false. onServicesDiscovered calls startScan again with
                        // true once the services are known.
                        bleController.startScan(scanType, false)

                        analyticsManager.logEvent("Improv Device Connected", null)

                        if(currentOperation is Connect) {
                            finishOperation()
                        }
                    }
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        this@ImprovGattCallback.logTag()
                        gatt.close()
                        this@apply.gatt = null

                        // getAndSet reads and clears the flag in one step. If the device was
                        // connected, the scan restarts. Otherwise the controller is told the
                        // Improv device disconnected.
                        if (isConnected.getAndSet(false)) {
                            restartScan(scanType, false)
                        } else {
                            bleController.onImprovDisconnected()
                        }
                        if (currentOperation is DisconnectOperation) {
                            finishOperation()
                        }
                    }
                }
            }
        }
    }

    // Neither mtu nor status is checked, so any MTU reply ends a pending RequestMtuOperation.
    override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
        super.onMtuChanged(gatt, mtu, status)
        logTag()
        controller.apply {
            if(currentOperation is RequestMtuOperation) {
                finishOperation()
            }
        }
    }

    // Builds a debug listing of each service and of its characteristics' UUIDs with their cached
    // values decoded as UTF-8.
    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        val servicesList = gatt.services
        servicesList.forEach { service ->
            var serviceDebug = "Found service: ${service.uuid}"
            service.characteristics.forEach {
                // The cached value can be null before any read, hence the safe call.
                val debugString = "Char: ${it.uuid.toShortString()}, Value: ${it.value?.toString(
                    Charsets.UTF_8)}"
                serviceDebug = "$serviceDebug\n\t$debugString"
            }
            logTag()
        }

        if (gatt.services.isEmpty()) {
            logTag()
        }

        // For both the state and the error characteristic, notifications are enabled and an
        // initial read is queued through a kind-0 ImprovBindFunction. The current value therefore
        // arrives through onCharacteristicRead even if no notification comes. The RPC result
        // characteristic only gets notifications.
        controller.apply {
            enableNotifications(BleUuids.dataCharacteristicUuid, BleUuids.notifyCharacteristicUuid3)
            withGatt(ImprovBindFunction(controller, BleUuids.dataCharacteristicUuid, BleUuids.notifyCharacteristicUuid3, 0))

            enableNotifications(BleUuids.dataCharacteristicUuid, BleUuids.notifyCharacteristicUuid4)
            withGatt(ImprovBindFunction(controller, BleUuids.dataCharacteristicUuid, BleUuids.notifyCharacteristicUuid4, 0))
            // RPC results arrive as notifications of the RPC result characteristic
            enableNotifications(BleUuids.dataCharacteristicUuid, BleUuids.batteryCharacteristicUuid)

            bleController.startScan(scanType, true)

            analyticsManager.logEvent("Improv Device Services", null)

            if(currentOperation is DiscoverServicesOperation) {
                finishOperation()
            }
        }
    }

    // A successful read is passed to onCharacteristicChanged, so read values and notifications
    // share one parser. Failed reads are only logged, and a pending CharacteristicRead ends in
    // both cases.
    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            logTag()
            onCharacteristicChanged(gatt, characteristic)
        } else {
            logTag()
        }
        if(controller.currentOperation is CharacteristicRead) {
            controller.finishOperation()
        }
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        when (characteristic.uuid) {
            // current state changes
            BleUuids.notifyCharacteristicUuid3 -> {
                controller.apply {
                    // The first byte is read as unsigned 8-bit and then narrowed. For example,
                    // 0xFF gives 255 and then the Byte -1, which is compared with each entry's
                    // code.
                    val byte = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0).toByte()
                    // A code with no matching CurrentState gives null, and the elvis below only
                    // logs it.
                    val newState = CurrentState.entries.find { it.code == byte }
                        newState?.let {
                            logTag()
                        }
                    newState ?: logTag()
                }
            }
            BleUuids.notifyCharacteristicUuid4 -> {
                controller.apply {
                    val byte = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0).toByte()
                    val newState = ErrorState.entries.find { it.code == byte }
                    newState?.let {
                        logTag()
                        // Only known error codes reach the controller. Unknown ones are just
                        // logged.
                        bleController.onImprovErrorState(it)
                    }
                    newState ?: logTag()
                }
            }
            BleUuids.batteryCharacteristicUuid -> {
                characteristic.value.apply {
                    // An RPC result needs at least 3 bytes. Byte 0 is the command code matched
                    // against RpcCommand.
                    if (size >= 3) {
                        val resultType = RpcCommand.values().find { command ->
                            command.code == this[0]
                        }
                        resultType?.let {
                            controller.logTag()
                            // Branches on the matched command's ordinal, not on its code, so these
                            // numbers follow RpcCommand's declaration order.
                            when(resultType.ordinal) {
                                0, 2 -> controller.logTag()
                                // wifi credentials result
                                1 -> {
                                    controller.apply {
                                        // Cancels the pending timeout job only if it is still
                                        // active, before the result is acted on.
                                        pendingJob?.let {
                                            if(it.isActive) {
                                                it.cancel()
                                                Log.i(logTag(), "Cancelling setting Reader wifi auth timeout job")
                                            }
                                        }
                                        // Clearing isReady in one step means only the first result
                                        // after it was set runs the token step. Any later result
                                        // takes the logging path.
                                        if (isReady.getAndSet(false)) {
                                            logTag()
                                            // A missing "auth" preference becomes an empty string
                                            // rather than null.
                                            val auth = prefsManager.preferences.getString("auth", null).orEmpty()
                                            withGatt(ImprovTokenLambda(0, controller, auth))
                                        } else {
                                            Log.i(logTag(), "Setting Reader wifi auth returned after timeout!")
                                        }
                                    }
                                }
                                // scanned wifi network
                                3 -> {
                                    val packet = this
                                    controller.apply {
                                        val analytics = analyticsManager
                                        analytics.logEvent("Scanned Wifi Network", null)
                                        val signalLevel = SignalLevelFunction(this)

                                        // length-prefixed strings starting at index 2, a zero length ends the list
                                        val entries = ArrayList<PacketStringEntry>()
                                        // A packet of exactly 3 bytes holds no string, so the loop
                                        // is skipped. Example: [cmd, x, 4,'h','o','m','e',
                                        // 3,'-','6','0', 3,'Y','E','S', 0] has size 16. Index 2
                                        // gives "home", 7 gives "-60" and 11 gives "YES". Index
                                        // then reaches 15, which is size - 1, so reading stops.
                                        var reading = packet.size > 3
                                        var index = 2
                                        while (reading) {
                                            var length = packet[index].toInt()
                                            if (length == 0) {
                                                reading = false
                                                continue
                                            }
                                            try {
                                                val start = index + 1
                                                // subList throws when the length runs past the
                                                // packet end. The catch drops that entry, but index
                                                // still advances.
                                                val bytes = packet.asList().subList(start, start + length).toByteArray()
                                                entries.add(PacketStringEntry(String(bytes, Charsets.UTF_8), length))
                                            } catch (e: Exception) {
                                                Log.e(ImprovScannedNetwork.logTag(), "parsing packet string entry failed")
                                            }
                                            // Adds one for the length byte itself, so index lands
                                            // on the next length byte.
                                            length++
                                            index += length
                                            // Stops once fewer than two bytes remain, the least a
                                            // length byte and one character need.
                                            if (index >= packet.size - 1) {
                                                reading = false
                                            }
                                        }

                                        // Entries are read as ssid, rssi, secured. A non-numeric
                                        // rssi or a failing level lookup is caught by runCatching
                                        // and yields null, as do fewer than three entries.
                                        val network = runCatching {
                                            if (entries.size >= 3) {
                                                val rssi = entries[1].text.toInt()
                                                val ssid = entries[0].text
                                                // Only the exact text "YES" counts as secured.
                                                val secured = entries[2].text == "YES"
                                                val level = (signalLevel.invoke(rssi) as Number).toInt()
                                                ImprovScannedNetwork(rssi, level, ssid, secured)
                                            } else {
                                                null
                                            }
                                        }.getOrNull()

                                        network?.also {
                                            analytics.logEvent("Parsed Wifi Network", null)
                                            logTag()
                                            seenDevices.add(it)
                                            // Each parsed network is added to seenDevices. The
                                            // publish thunk is debounced, so a burst of scan
                                            // results reaches the view model as one update.
                                            packetBuffer.debounce(ImprovThunk(this, 0))
                                        } ?: analytics.logEvent("Failed Wifi Network Parsing", null)
                                    }
                                }
                            }
                        }
                        // Packets whose first byte matches no RpcCommand are only logged.
                        resultType ?: controller.logTag()
                    } else {
                        controller.logTag()
                    }
                }
            }
            BleUuids.pairingServiceUuid -> {
                // The reply is decoded as UTF-8 and matched by prefix. The part after the first
                // "=" is passed on, and substringAfter returns the whole text when there is no
                // "=".
                val readCharacteristic = characteristic.value.toString(Charsets.UTF_8)
                controller.logTag()
                when {
                    readCharacteristic.startsWith("page-turner-battery") -> {
                        controller.bleController.viewModel.let {
                            // Each handler is launched in viewModelScope, so it runs as a
                            // coroutine tied to the view model's lifetime rather than on the
                            // Bluetooth callback thread.
                            it.viewModelScope.launch {
                                it.onPageTurnerBattery(readCharacteristic.substringAfter("="))
                            }
                        }
                    }
                    readCharacteristic.startsWith("page-turner-build") -> {
                        controller.bleController.viewModel.let {
                                it.viewModelScope.launch {
                                // Every "DFU-" is removed, so "page-turner-build=DFU-1.2" passes
                                // "1.2".
                                it.onPageTurnerBuild(readCharacteristic.substringAfter("=")
                                    .replace("DFU-", "") )
                            }
                        }
                    }
                    readCharacteristic.startsWith("device-serial") -> {
                        controller.bleController.viewModel.let {
                                it.viewModelScope.launch {
                                ImprovSaveSerial(it, readCharacteristic.substringAfter("=") )()
                            }
                        }
                    }
                    readCharacteristic.startsWith("unpair-page-turner") -> {
                        controller.bleController.viewModel.let {
                                it.viewModelScope.launch {
                                it.onUnpairRemote(readCharacteristic.substringAfter("=") )
                            }
                        }
                    }
                    readCharacteristic.startsWith("firmware-version") -> {
                        controller.bleController.viewModel.let {
                                it.viewModelScope.launch {
                                ImprovFirmwareVersion(it, readCharacteristic.substringAfter("=") )()
                            }
                        }
                    }

                }
            }

        }
    }

    // Status is only logged. For pairing-characteristic writes the flags are checked in the order
    // isSending, isWaiting, isFinished. Only the first one set is cleared and its view-model step
    // launched.
    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            logTag()
        } else {
            logTag()
        }
        controller.apply {
            if (characteristic.uuid == BleUuids.pairingServiceUuid && isSending.get()) {
                this@ImprovGattCallback.logTag()
                isSending.set(false)
                bleController.viewModel.let {
                    it.viewModelScope.launch {
                        ImprovCredentialsAcceptedCoroutine(it).invoke()
                    }
                }
            } else if (characteristic.uuid == BleUuids.pairingServiceUuid && isWaiting.get()) {
                this@ImprovGattCallback.logTag()
                isWaiting.set(false)
                bleController.viewModel.let {
                    it.viewModelScope.launch {
                        improvLedBlinked(it)
                    }
                }
            } else if (characteristic.uuid == BleUuids.pairingServiceUuid && isFinished.get()) {
                this@ImprovGattCallback.logTag()
                isFinished.set(false)
                bleController.viewModel.let {
                    it.viewModelScope.launch {
                        ImprovBondToUser(it)()
                    }
                }
            }

            // A pending CharacteristicWrite ends whether or not the write succeeded.
            if(controller.currentOperation is CharacteristicWrite) {
                controller.finishOperation()
            }
        }
    }

    // A pending DescriptorWrite ends whether or not the descriptor write succeeded.
    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            logTag()
        } else {
            logTag()
        }
        if(controller.currentOperation is DescriptorWrite) {
            controller.finishOperation()
        }
    }
}
