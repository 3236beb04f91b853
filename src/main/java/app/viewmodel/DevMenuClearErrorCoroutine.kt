package app.viewmodel

suspend fun DevMenuViewModel.clearError() {
    // Null means no error. Nothing here suspends.
    errorState.value = null
}
