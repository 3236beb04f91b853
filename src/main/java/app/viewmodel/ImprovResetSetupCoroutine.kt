/*
 * Clears the busy flag by emitting false on busyState, undoing setSetupCompleted.
 */
package app.viewmodel

suspend fun ImprovViewModel.resetSetupCompleted() {
    busyState.emit(false)
}
