/*
 * Retries an upgrade by reconnecting the view model's stored device with the given address; if no
 * device is stored, the command channel becomes Pending.
 */
package app.viewmodel

import android.content.Context
import app.update.UpdateState

internal class RemoteUpdateRetryUpgrade(
    private val viewModel: RemoteUpdateViewModel,
    private val context: Context,
    private val deviceAddress: String,
) {

    operator fun invoke() {
        val device = viewModel.device
        if (device == null) viewModel.commandChannel.value = UpdateState.Pending
        else {
            viewModel.connectDevice(context, device, deviceAddress)
        }
    }
}
