/*
 * Clears the view model's error state by setting it to null.
 */
package app.viewmodel

suspend fun FcmViewModel.clearError() {
    errorState.value = null
}
