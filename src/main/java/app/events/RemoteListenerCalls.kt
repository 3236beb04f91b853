package app.events

import app.improv.ScanType
import com.ixdebex.ui.remote.RemoteFragment

// The remote screens' members under the names their click listeners use.

/** Idle: the connect action scans for the remote to connect to it. */
fun RemoteFragment.showIdle() = viewModel.startScan(requireContext(), ScanType.REMOTE_CONNECT)
