package com.ixdebex.ui.tabs

import app.prefs.PrefsManager
import app.ui.RecyclerBinding
import app.viewmodel.PocketViewModel
import com.ixdebex.model.user.ModelUser

// Names the home tab and its observers use for members written under other names.
val RecyclerBinding.recycler get() = recyclerView
val RecyclerBinding.listContent get() = recyclerView
// StoreSectionAdapter shows a section's title in subtitle and its description in title.
val RecyclerBinding.txtHeader get() = subtitle
val RecyclerBinding.txtDesc get() = title

/** Glasses are paired once a serial is stored. */
fun PrefsManager.isDevicePaired(): Boolean = isOnboardingCompleted

/** True while the Pocket login page is open, so the user is fetched again on return. */
val PocketViewModel.shouldSync get() = loadingState

fun PocketViewModel.refresh() = syncUserDetails()

val PocketViewModel.pocket get() = prefsManager

/** The stored user, or null while no one is signed in. */
fun PrefsManager.state(): ModelUser? = runCatching { getUser() }.getOrNull()

val ModelUser?.isLinked get() = this?.isPocketConnected == true
