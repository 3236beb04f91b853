package app.viewmodel

import android.bluetooth.BluetoothDevice
import android.app.Application
import android.content.Context
import android.os.HandlerThread
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dfu.DfuListener
import app.dfu.GattOperation
import app.improv.BleCallbacks
import app.improv.BleManager
import app.improv.CallbackLambda
import app.session.BluetoothPermissions
import app.session.logTag
import app.update.UpdateState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RemoteUpdateViewModel( context: Application ) : ViewModel(), DfuListener {
  // UploadProgressHandler times each transfer with these: the bytes sent at its first report
  // (selectedIndex while no transfer is timed) and the time of that report.
  @JvmField var connectionState = -1
  @JvmField val selectedIndex = -1
  @JvmField var upgradeBytes = 0L
  /**
   * A StateFlow keeps only its latest value, so a slow collector may skip intermediate states such
   * as progress steps.
   */
  val commandChannel = MutableStateFlow<UpdateState>( UpdateState.Idle )
  val viewScope: StateFlow<UpdateState> = commandChannel.asStateFlow()
  /**
   * Started at construction so it is live for the model's whole life; onCleared quits it.
   */
  @JvmField val dfuThread = HandlerThread("SolDfu").also { it.start() }
  @JvmField var dfuManager: GattOperation? = null
  /**
   * No replay and no buffer: emit suspends until every subscriber takes the value, and values sent
   * with no subscriber are lost.
   */
  val uiEvents = MutableSharedFlow<Any>()
  val events = uiEvents.asSharedFlow()
  // The names the helpers and the screen use for the flows above
  internal val __updateState get() = commandChannel
  internal val _uiEvents get() = uiEvents
  val eventFlow get() = events

///////////////////////////////////////////////////
  // BLE Scanner Handling
  /////////////////////////////////////////////////
  @JvmField val scanner = BleManager( context, BleCallbacks( this ) )
  /**
   * Start a new scan for devices
   */
  fun startScan( context: Context ) {
    viewModelScope.launch {
      checkPermissionsThen( context ) {
        scanner.startScan()
      }
    }
  }

  // Track which device we're currently processing
  @JvmField var device: BluetoothDevice? = null
  private val pendingDevice get() = device

  /**
   * Start an update on the given device
   */
  fun connectDevice( context: Context, device: BluetoothDevice, imagePath: String? ) {
    viewModelScope.launch {
      launchTask(FirmwareUpgradeTask(this@RemoteUpdateViewModel, device, context, imagePath, null))
    }
  }

  /** Stops the scan for the remote; its end is reported as Verified. */
  fun stopScan() = viewModelScope.launchTask( StopScanTask( this, null ) )

  // Mark the SMP manager once the upgrade has ended
  private fun finishUpgrade() {
    dfuManager?.smpManager?.verbose = true
  }

  // Report an error raised while the update runs
  private fun reportFailure( error: Throwable? ) {
    viewModelScope.launch {
      commandChannel.emit(UpdateState.Failed(pendingDevice, error))
    }
  }

///////////////////////////////////////////////////
  // Upgrade Handling
/////////////////////////////////////////////////
override fun onUpgradeFailed( state: GattOperation.State, throwable: Throwable? ) {
  // Emit suspends, so each callback launches in viewModelScope; Failed is emitted before
  // finishUpgrade runs.
  viewModelScope.launch {
    logTag( this )
    commandChannel.emit(UpdateState.Failed(pendingDevice, throwable))
    finishUpgrade()
  }
}
override fun onUpgradeStarted( operation: GattOperation ) {
  viewModelScope.launch {
    logTag( this )
    commandChannel.emit(UpdateState.Downloading(pendingDevice))
  }
}

override fun onUpgradeProgress( bytesSent: Int, timestamp: Long, imageSize: Int ) {
  viewModelScope.launch {
    commandChannel.emit(UpdateState.Uploading(pendingDevice, bytesSent, imageSize))
  }
  viewModelScope.launchTask(UploadProgressHandler(this, imageSize, bytesSent, null))
}

override fun onUpgradeCompleted() {
  viewModelScope.launch {
    logTag( this )
    commandChannel.emit(UpdateState.Installed(pendingDevice))
    finishUpgrade()
  }
}

override fun onUpgradeCanceled( state: GattOperation.State ) {
  viewModelScope.launch {
    logTag( this )
    commandChannel.emit(UpdateState.Cancelled(pendingDevice))
    finishUpgrade()
  }
  }

  override fun onStateChanged( prev: GattOperation.State, new: GattOperation.State ) {
    viewModelScope.launch {
      logTag( this )
      // Other states emit nothing, leaving the previous state in place.
      when (new) {
        GattOperation.State.VALIDATING -> commandChannel.emit(UpdateState.Validating(pendingDevice))
        GattOperation.State.PREPARING -> commandChannel.emit(UpdateState.Preparing(pendingDevice))
        GattOperation.State.TRANSFERRING -> commandChannel.emit(UpdateState.Transferring(pendingDevice))
        GattOperation.State.REBOOTING -> commandChannel.emit(UpdateState.Rebooting(pendingDevice))
        GattOperation.State.DOWNLOADING -> commandChannel.emit(UpdateState.Downloading(pendingDevice))
        else -> {}
      }

    }

  }

  override fun onCleared() {
    scanner.stopScan( CallbackLambda( scanner, 0 ) )
    // quitSafely lets messages already due finish before the looper stops.
    dfuThread.quitSafely()
    // Clearing the listener stops the manager calling back into this cleared model.
    dfuManager?.listener = null
    super.onCleared()
  }

  companion object {
    @JvmStatic fun reportFailure( viewModel: RemoteUpdateViewModel, error: Throwable? ) = viewModel.reportFailure( error )
  }

  /**
   * The following functions are used to handle Android permissions.
   */
  internal fun checkPermissionsThen( context: Context, action: () -> Unit ) {
    // Check if we have permissions
    if( BluetoothPermissions.hasPermissions( context ) ) {
      // all permissions are granted
      action()
    }
    else {
      // Get list of missing permissions
      val missing = BluetoothPermissions.getMissingPermissions( context )
      // The screen shows a notice asking for them.
      viewModelScope.launch {
        RemoteUpdateRequestPermissions( this@RemoteUpdateViewModel, missing )()
      }
    }
  }

}
