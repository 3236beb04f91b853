/*
 * Emits a single Unit navigation event through the view model.
 */
package app.viewmodel

internal class ImprovBondToUser(
    private val viewModel: ImprovViewModel,
) {

    suspend operator fun invoke() {
        viewModel.navigationEvents.emit(Unit)
    }
}
