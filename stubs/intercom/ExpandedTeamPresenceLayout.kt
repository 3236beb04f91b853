// Part of the Intercom stand-in (see Intercom.java): the team header of a messenger screen, in its large form.
package io.intercom.android.sdk.m5.conversation.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.intercom.android.sdk.m5.conversation.states.TeamPresenceUiState
import io.intercom.android.sdk.ui.theme.IntercomTheme

@Composable
fun ExpandedTeamPresenceLayout(modifier: Modifier = Modifier, teamPresenceUiState: TeamPresenceUiState) {
    Column(modifier = modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = teamPresenceUiState.title,
            color = IntercomTheme.colors.primaryText,
            fontSize = if (teamPresenceUiState.expanded) 20.sp else 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        if (teamPresenceUiState.subtitle.isNotEmpty()) {
            Text(
                text = teamPresenceUiState.subtitle,
                color = IntercomTheme.colors.descriptionText,
                textAlign = TextAlign.Center
            )
        }
    }
}
