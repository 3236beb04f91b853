/*
 * Models the conversational home screen as one of three states: Loading, Error, or Content, which
 * carries the top bar, team presence and recent conversations shown together.
 */
package io.intercom.android.sdk.m5.conversational.home

import io.intercom.android.sdk.m5.conversation.states.TeamPresenceUiState
import io.intercom.android.sdk.m5.conversation.states.TopAppBarUiState

internal sealed class ConversationalHomeState {

    object Loading: ConversationalHomeState()

    object Error: ConversationalHomeState()

    data class Content(
        val topAppBarUiState: TopAppBarUiState,
        val teamPresenceUiState: TeamPresenceUiState,
        val recentConversationCardState: RecentConversationsState
    ) : ConversationalHomeState()
}
