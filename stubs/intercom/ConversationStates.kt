// Part of the Intercom stand-in (see Intercom.java): the reduced states of the messenger's top bar and team header.
package io.intercom.android.sdk.m5.conversation.states

import io.intercom.android.sdk.ui.common.TopBarNavigationType

data class TopAppBarUiState(
    val topBarNavigationType: TopBarNavigationType,
    val title: String,
    val showInbox: Boolean,
    val unreadConversationsCount: Int
)

/** expanded: the large form the conversational home shows. */
data class TeamPresenceUiState(val title: String, val subtitle: String, val expanded: Boolean)
