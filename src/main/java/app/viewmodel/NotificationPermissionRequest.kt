/*
 * Asks for notification permission by emitting Unit on unpairedChannel.
 */
package app.viewmodel

suspend fun notificationPermissionRequest(viewModel: StoreBookViewModel) {
    viewModel.unpairedChannel.emit(Unit)
}
