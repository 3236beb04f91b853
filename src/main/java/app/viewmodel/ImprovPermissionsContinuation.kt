/*
 * Sets the Improv connection state to PermissionsRequired, carrying the given permission list.
 */
package app.viewmodel

import app.improv.ImprovState

internal fun ImprovViewModel.requestPermissions(diff: List<String>) {
    this@requestPermissions.connectionState.value = ImprovState.PermissionsRequired(diff)
}
