/*
 * Stores the given firmware version string in the view model's error state.
 */
package app.viewmodel

internal class ImprovFirmwareVersion(
    private val viewModel: ImprovViewModel,
    private val firmwareVersion: String,
) {

    operator fun invoke() {
        viewModel.errorState.value = firmwareVersion
    }
}
