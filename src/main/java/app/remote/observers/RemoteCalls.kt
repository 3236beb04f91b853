package app.remote.observers

import android.bluetooth.BluetoothDevice
import android.content.Context
import app.improv.ScanType
import app.viewmodel.RemoteUpdateViewModel
import com.ixdebex.ui.remote.RemoteFragment
import com.ixdebex.ui.remote.RemoteInfoFragment
import com.ixdebex.ui.remote.RemoteUpdateFragment
import remoteupdate.RemoteUpdateFragmentArgs

// The remote screens' calls under the names they use.

suspend fun setupObserversCoroutine(fragment: RemoteFragment) = fragment.setupObservers()

suspend fun setupObserversCollector(fragment: RemoteInfoFragment) = SetupObserversCollector(fragment).run()

/** Idle with auto-connect: scan for the remote to connect to it. */
fun RemoteFragment.connectDevice() = viewModel.startScan(requireContext(), ScanType.REMOTE_CONNECT)

fun RemoteInfoFragment.downloadFirmware() = RemoteInfoFragment.downloadFirmware(this)

fun RemoteInfoFragment.showStatus(titleRes: Int, descriptionRes: Int) = showStatus(titleRes, descriptionRes)

/** Each event of the update scan is the remote found. */
fun RemoteUpdateViewModel.connectDevice(context: Context, event: Any, imagePath: String?) =
    connectDevice(context, event as BluetoothDevice, imagePath)

/** After the install the screen moves on to the completed step. */
suspend fun DisconnectOperation(fragment: RemoteUpdateFragment) = fragment.dfuCompleted()

val RemoteUpdateFragment.navArgs get() = RemoteUpdateFragmentArgs.fromBundle(requireArguments())
