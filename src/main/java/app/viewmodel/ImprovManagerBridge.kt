/*
 * Each method launches a coroutine in the view model's scope, then either runs a fresh helper job
 * or writes one new value into the view model's scanStatus or connectionState. Because the work is
 * launched rather than run inline, every call returns before the state actually changes.
 */
package app.viewmodel

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.viewModelScope
import app.improv.ConnectionState
import app.improv.ImprovError
import app.improv.ImprovState
import app.improv.RemoteCommand
import kotlinx.coroutines.launch

/**
 * Forwards ImprovManager callbacks to the ImprovViewModel.
 */
class ImprovManagerBridge(
    internal val viewModel: ImprovViewModel
) {

    fun startScan(scanType: RemoteCommand, isSetupFlow: Boolean) {
        viewModel.viewModelScope.launch {
            // A new ImprovConnected job is built per call, carrying the setup-flow flag and the
            // command.
            ImprovConnected(viewModel, isSetupFlow, scanType).invoke()
        }
    }

    fun connectDevice(device: BluetoothDevice, scanType: RemoteCommand) {
        viewModel.viewModelScope.launch {
            ConnectToDeviceJob(viewModel, device, scanType).invoke()
        }
    }

    fun onImprovDisconnected() {
        viewModel.viewModelScope.launch {
            viewModel.connectionState.value = ImprovState.Connecting
        }
    }

    fun onImprovErrorState(error: ImprovError) {
        viewModel.viewModelScope.launch {
            // Only UNABLE_TO_CONNECT while scanStatus is Connecting drops it back to Idle; any
            // other error, or any other status, leaves state untouched.
            if (error == ImprovError.UNABLE_TO_CONNECT) {
                if (viewModel.scanStatus.value == ConnectionState.Connecting)
                    viewModel.scanStatus.value = ConnectionState.Idle
            }
        }
    }

    /** Forgets the Wi-Fi setup progress of the glasses left for a new scan. */
    fun reset() {
        viewModel.viewModelScope.launch {
            viewModel.scanStatus.value = ConnectionState.Disconnected
        }
    }

    fun onImprovScanning() {
        viewModel.viewModelScope.launch {
            viewModel.connectionState.value = ImprovState.Failed
        }
    }
}
