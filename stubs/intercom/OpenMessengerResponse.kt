// Part of the Intercom stand-in (see Intercom.java): the messenger's answer when it opens.
package io.intercom.android.sdk.models

data class OpenMessengerResponse(val newConversationData: NewConversationData?)

/** What a new conversation starts with: the header naming the team and how it replies. */
data class NewConversationData(val header: TeamPresenceHeader?)

data class TeamPresenceHeader(val title: String, val subtitle: String)
