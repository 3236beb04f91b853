package app.events

import android.content.Context
import app.improv.RemoteCommand
import app.viewmodel.ImprovViewModel

// The glasses calls of the pairing and Wi-Fi screens' click branches, under the names they use,
// joined to ImprovViewModel's own members.

/** Pairing can go on only with the glasses connected (ImprovState.Enabled). */
fun ImprovViewModel.isPairingAvailable() = isConnected()

/** Drops the connected glasses and scans again, so another device can be found. */
fun ImprovViewModel.startPairing(context: Context, mode: RemoteCommand) = disconnectAndScan(context, mode)

/** Stops the scan and clears its flag. */
fun ImprovViewModel.stopPairing() = resetScanState()
