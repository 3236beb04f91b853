// Part of the Intercom stand-in (see Intercom.java): the messenger home's answer and its cards.
package io.intercom.android.sdk.m5.home.data

import io.intercom.android.sdk.models.Conversation

data class HomeV2Response(val cards: List<HomeCards>)

sealed class HomeCards {
    /** The recent-conversations card: its title and its conversations, each as a builder of the model. */
    data class HomeRecentConversationData(
        val cardTitle: String,
        val conversations: List<Conversation.Builder>
    ) : HomeCards()

    /** A card of text (a message from the team). */
    data class HomeTextData(val title: String, val text: String) : HomeCards()
}
