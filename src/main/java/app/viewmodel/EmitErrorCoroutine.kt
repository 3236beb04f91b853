/*
 * Sets the update state to Failed, carrying the current device and error.
 */
package app.viewmodel

import app.update.UpdateState

fun RemoteUpdateViewModel.emitError(e: Throwable) {
    __updateState.value = UpdateState.Failed(device, e)
}
