// Part of the Intercom stand-in (see Intercom.java): the workspace configuration the messenger screens read.
package io.intercom.android.sdk.identity

/** name is the workspace's name, the title of the messenger's home. */
data class AppConfig(val name: String)
