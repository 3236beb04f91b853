// Part of the Intercom stand-in (see Intercom.java): what the messenger's top bar shows.
package io.intercom.android.sdk.ui.common

enum class TopBarNavigationType { BACK, CLOSE, NONE }

data class TopAppBarState(val topBarNavigationType: TopBarNavigationType, val title: String)
