// Part of the Intercom stand-in (see Intercom.java): a conversation of the messenger, built from its API answer.
package io.intercom.android.sdk.models

/** ticketTitle is set when the conversation is a ticket. */
data class Conversation(val id: String, val title: String, val lastMessage: String, val ticketTitle: String?) {

    class Builder(
        var id: String = "",
        var title: String = "",
        var lastMessage: String = "",
        var ticketTitle: String? = null
    ) {
        fun build() = Conversation(id, title, lastMessage, ticketTitle)
    }
}
