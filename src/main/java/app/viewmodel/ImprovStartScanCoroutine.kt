/*
 * Starts a BLE scan for the given command, but only inside the callback that ensurePermissionThen
 * runs.
 */
package app.viewmodel

import android.content.Context
import app.improv.RemoteCommand

fun ImprovViewModel.startScan(context: Context, command: RemoteCommand) {
    ensurePermissionThen(context) {
        bleController.startScan(command, false)
    }
}
