/*
 * Puts UpdateState.Reset into the view model's commandChannel, replacing any earlier value.
 */
package app.viewmodel

import app.update.UpdateState

fun RemoteUpdateViewModel.onBleScanning() {
    commandChannel.value = UpdateState.Reset
}
