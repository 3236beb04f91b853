package app.onboarding.nav

import app.viewmodel.LibraryViewModel
import kotlinx.coroutines.flow.MutableStateFlow

// The library search box's close button reads and replaces the filters under these names.
val LibraryViewModel.filters get() = getFilters()

fun <T> MutableStateFlow<T>.updateState(unused: Any?, value: T) {
    this.value = value
}
