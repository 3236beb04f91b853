package com.ixdebex.ui.tabs

import app.prefs.PrefsManager
import app.ui.RecyclerBinding
import com.ixdebex.model.user.ModelUser

// Names the home tab and its observers use for members written under other names.
val RecyclerBinding.recycler get() = recyclerView
val RecyclerBinding.listContent get() = recyclerView
// StoreSectionAdapter shows a section's title in subtitle and its description in title.
val RecyclerBinding.txtHeader get() = subtitle
val RecyclerBinding.txtDesc get() = title

/** Glasses are paired once a serial is stored. */
fun PrefsManager.isDevicePaired(): Boolean = isOnboardingCompleted

/** The stored user, or null while no one is signed in. */
fun PrefsManager.storedUser(): ModelUser? = runCatching { getUser() }.getOrNull()

val ModelUser?.isLinked get() = this?.isPocketConnected == true
