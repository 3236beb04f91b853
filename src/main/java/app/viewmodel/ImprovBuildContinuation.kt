/*
 * Writes the given label into the Improv view model's ssidState.
 */
package app.viewmodel

internal fun ImprovViewModel.onPageTurnerBuild(viewLabel: String) {
    this@onPageTurnerBuild.ssidState.value = viewLabel
}
