package app.onboarding.nav

import app.viewmodel.LibraryViewModel

// The library search box's close button reads the filters under this name.
val LibraryViewModel.filters get() = getFilters()
