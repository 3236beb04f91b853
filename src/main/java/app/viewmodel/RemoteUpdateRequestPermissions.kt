/*
 * Publishes an UpdateState Notice carrying the given string list to the view model's command
 * channel.
 */
package app.viewmodel

import app.update.UpdateState

internal class RemoteUpdateRequestPermissions(
    private val viewModel: RemoteUpdateViewModel,
    private val onResult: List<String>,
) {

    operator fun invoke() {
        viewModel.commandChannel.value = UpdateState.Notice(onResult)
    }
}
