// Part of the Intercom stand-in (see Intercom.java): a person taking part in a conversation.
package io.intercom.android.sdk.models

data class Participant(val id: String, val name: String)
