package com.ixdebex.ui.tabs

import app.prefs.PrefsManager
import app.ui.RecyclerBinding
import com.ixdebex.model.user.ModelUser

// Names the home tab and its observers use for members written under other names.
val RecyclerBinding.recycler get() = listContent
// StoreSectionAdapter shows a section's title in textSection and its description in textTitle.
val RecyclerBinding.txtHeader get() = textSection
val RecyclerBinding.txtDesc get() = textTitle

/** Glasses are paired once a serial is stored. */
fun PrefsManager.isDevicePaired(): Boolean = isOnboardingCompleted

/** The stored user, or null while no one is signed in. */
fun PrefsManager.storedUser(): ModelUser? = runCatching { getUser() }.getOrNull()

val ModelUser?.isLinked get() = this?.isPocketConnected == true
