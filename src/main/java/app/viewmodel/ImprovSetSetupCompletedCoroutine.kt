/*
 * Marks setup done: emits true on busyState, then sets scanStatus to SetupCompleted.
 */
package app.viewmodel

import app.improv.ConnectionState

suspend fun ImprovViewModel.setSetupCompleted() {
    busyState.emit(true)
    scanStatus.value = ConnectionState.SetupCompleted
}
