/*
 * Puts UpdateState.Ready into the view model's commandChannel, replacing any earlier value.
 */
package app.viewmodel

import app.update.UpdateState

fun RemoteUpdateViewModel.onBleDisabled() {
    commandChannel.value = UpdateState.Ready
}
