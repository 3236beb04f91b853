/*
 * Signals an LED blink by emitting a bare Unit on notifyEvents.
 */
package app.viewmodel

suspend fun improvLedBlinked(viewModel: ImprovViewModel) {
    viewModel.notifyEvents.emit(Unit)
}
