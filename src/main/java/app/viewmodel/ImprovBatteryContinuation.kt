/*
 * Writes the given label into the Improv view model's credentialsState.
 */
package app.viewmodel

internal fun ImprovViewModel.onPageTurnerBattery(levelLabel: String) {
    this@onPageTurnerBattery.credentialsState.value = levelLabel
}
