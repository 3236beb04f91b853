// Part of the Intercom stand-in (see Intercom.java): builds the top bar and team header states from the answers.
package io.intercom.android.sdk.m5.conversation.reducers

import io.intercom.android.sdk.identity.AppConfig
import io.intercom.android.sdk.m5.conversation.states.TeamPresenceUiState
import io.intercom.android.sdk.m5.conversation.states.TopAppBarUiState
import io.intercom.android.sdk.models.Participant
import io.intercom.android.sdk.models.TeamPresenceHeader
import io.intercom.android.sdk.ui.common.TopBarNavigationType

/**
 * The title is the participant's name in a conversation, else the team header's title, else the workspace's
 * name. The conversational home is the messenger's first screen, so it closes the messenger; other screens go back.
 */
fun reduceTopAppBarUiState(
    isForConversationalHomePage: Boolean,
    isFromFinSecondaryScreen: Boolean,
    participant: Participant?,
    avatarsHeader: TeamPresenceHeader?,
    showInbox: Boolean,
    config: AppConfig,
    unreadConversationsCount: Int
): TopAppBarUiState = TopAppBarUiState(
    topBarNavigationType = if (isForConversationalHomePage && !isFromFinSecondaryScreen) TopBarNavigationType.CLOSE
    else TopBarNavigationType.BACK,
    title = participant?.name ?: avatarsHeader?.title ?: config.name,
    showInbox = showInbox,
    unreadConversationsCount = unreadConversationsCount
)

object TeamPresenceReducer {
    /** The header's title, with the status (how soon the team replies) in place of its subtitle when given. */
    fun getTeamPresenceUiState(
        header: TeamPresenceHeader?,
        status: String?,
        isForConversationalHomePage: Boolean
    ): TeamPresenceUiState = TeamPresenceUiState(
        title = header?.title.orEmpty(),
        subtitle = status ?: header?.subtitle.orEmpty(),
        expanded = isForConversationalHomePage
    )
}
