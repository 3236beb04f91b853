package app.improv

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import androidx.lifecycle.viewModelScope
import app.viewmodel.RemoteUpdateViewModel
import app.viewmodel.handleFoundDevice
import kotlinx.coroutines.launch

/**
 * The first device a scan finds ends it: the glasses are connected by ImprovManager, the remote
 * is handed to the update screen's view model.
 */
class ImprovScanCallback(private val owner: Any) : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        val device = result.device
        when (owner) {
            is ImprovManager -> {
                owner.scanTimeoutJob?.cancel()
                owner.stopScan(false)
                owner.bleController.connectDevice(device, owner.scanType)
            }
            is BleManager -> {
                owner.stopScan { }
                val viewModel = owner.repository.screenViewModel as RemoteUpdateViewModel
                viewModel.viewModelScope.launch { viewModel.handleFoundDevice(device) }
            }
        }
    }
}
