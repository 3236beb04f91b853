/*
 * Resets the view model's connection state to Idle when invoked.
 */
package app.viewmodel

import app.improv.ImprovState

internal class ImprovBleDisabled(
    private val viewModel: ImprovViewModel,
) {

    operator fun invoke() {
        viewModel.connectionState.value = ImprovState.Idle
    }
}
