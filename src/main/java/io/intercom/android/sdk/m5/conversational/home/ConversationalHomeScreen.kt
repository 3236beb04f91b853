/*
 * Renders the conversational home screen from a view model and routes navigation out through the
 * caller's callbacks. The screen collects the view model's state flow and shows one of three
 * layouts: a loading view, nothing for errors, or a scaffold with team presence and recent
 * conversations. Navigation reaches the callbacks by two paths. Effects collected from the view
 * model's effect flow are one path. Taps on the bottom button or a conversation card are the
 * other, and they call the callbacks directly without passing through the view model.
 */
package io.intercom.android.sdk.m5.conversational.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.R
import io.intercom.android.sdk.m5.components.ConversationHistoryCard
import io.intercom.android.sdk.m5.components.IntercomPrimaryButton
import io.intercom.android.sdk.m5.components.LoadingScreen
import io.intercom.android.sdk.m5.components.TicketHeaderType
import io.intercom.android.sdk.m5.conversation.ui.components.ExpandedTeamPresenceLayout
import io.intercom.android.sdk.ui.common.TopAppBarState
import io.intercom.android.sdk.ui.component.IntercomTopBar
import io.intercom.android.sdk.ui.theme.IntercomTheme

@Composable
internal fun ConversationalHomeScreen(
    viewModel: ConversationalHomeViewModel,
    navigateToNewConversation: () -> Unit,
    navigateToHelpCenter: () -> Unit,
    navigateToConversation: (String) -> Unit,
) {

    // The key is a constant, so collection starts once when the screen enters composition and is
    // not restarted by recomposition. It is cancelled when the screen leaves composition.
    LaunchedEffect("") {
        // This call suspends for as long as the effect runs, and each emitted effect maps to
        // exactly one callback. The when covers every subclass of the sealed class, so adding a
        // new effect requires a new branch here.
        viewModel.effect.collect { effect ->
            when (effect) {
                is ConversationalHomeEffects.NavigateToNewConversation -> navigateToNewConversation()
                is ConversationalHomeEffects.NavigateToConversation -> navigateToConversation(effect.conversationId)
            }
        }
    }

    // Reading the collected state's value during composition makes the screen recompose whenever
    // stateFlow emits.
    val state = viewModel.stateFlow.collectAsState().value

    when (state) {
        is ConversationalHomeState.Loading -> LoadingScreen(loadingRes = R.drawable.intercom_content_loading)
        is ConversationalHomeState.Error -> Unit
        is ConversationalHomeState.Content -> {
            Scaffold(
                modifier = Modifier.background(IntercomTheme.colors.background),
                topBar = {
                    IntercomTopBar(
                        topAppBarState = TopAppBarState(
                            topBarNavigationType = state.topAppBarUiState.topBarNavigationType,
                            title = state.topAppBarUiState.title,
                        ),
                        titleAlignment = Alignment.CenterHorizontally,
                    )
                },
                bottomBar = {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(32.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // This invokes the same callback as the NavigateToNewConversation effect,
                        // but directly, without notifying the view model.
                        IntercomPrimaryButton(
                            text = stringResource(R.string.intercom_start_a_conversation),
                            onClick = { navigateToNewConversation() },
                        )
                    }
                },
                content = { paddingValues ->
                    Column(
                        modifier = Modifier.padding(
                            top = paddingValues.calculateTopPadding(),
                            bottom = paddingValues.calculateBottomPadding(),
                        ),
                    ) {
                        // It sits below the top bar because the enclosing Column applies only the
                        // scaffold's top and bottom insets.
                        ExpandedTeamPresenceLayout(
                            modifier = Modifier.fillMaxWidth(),
                            teamPresenceUiState = state.teamPresenceUiState,
                        )
                        // Tapping a conversation passes its id straight to navigateToConversation,
                        // bypassing the effect flow.
                        ConversationHistoryCard(
                            modifier = Modifier.padding(16.dp),
                            title = state.recentConversationCardState.title,
                            conversations = state.recentConversationCardState.conversations,
                            ticketHeaderType = TicketHeaderType.CHIP,
                            onConversationClick = { conversation ->
                                navigateToConversation(conversation.id)
                            },
                        )
                    }
                }
            )

        }
    }
}
