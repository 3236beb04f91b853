package com.ixdebex.ui.tabs

import app.viewmodel.LibraryViewModel

// Names the library tab uses for its view model's members.
fun LibraryViewModel.currentFilterState() = getFilters()

val LibraryViewModel.prefs get() = prefsManager
