// Part of the Intercom stand-in (see Intercom.java): the messenger's building blocks the conversational home uses.
package io.intercom.android.sdk.m5.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.models.Conversation
import io.intercom.android.sdk.ui.theme.IntercomTheme

/** How a ticket's title shows above its conversation: as a chip, or as a line of text. */
enum class TicketHeaderType { CHIP, SIMPLE }

/** The placeholder drawable loadingRes, centred on the whole screen. */
@Composable
fun LoadingScreen(modifier: Modifier = Modifier, loadingRes: Int) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Image(painter = painterResource(loadingRes), contentDescription = null)
    }
}

@Composable
fun IntercomPrimaryButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            containerColor = IntercomTheme.colors.action,
            contentColor = IntercomTheme.colors.onAction
        )
    ) {
        Text(text = text)
    }
}

/** A card titled title listing the conversations; a tap on one hands it to onConversationClick. */
@Composable
fun ConversationHistoryCard(
    modifier: Modifier = Modifier,
    title: String,
    conversations: List<Conversation>,
    ticketHeaderType: TicketHeaderType,
    onConversationClick: (Conversation) -> Unit
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(1.dp, IntercomTheme.colors.cardBorder),
        colors = CardDefaults.cardColors(containerColor = IntercomTheme.colors.background)
    ) {
        Column(modifier = Modifier.padding(vertical = 8.dp)) {
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = IntercomTheme.colors.primaryText,
                fontWeight = FontWeight.SemiBold
            )
            conversations.forEach { conversation ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onConversationClick(conversation) }
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                ) {
                    conversation.ticketTitle?.let { ticket ->
                        when (ticketHeaderType) {
                            TicketHeaderType.CHIP -> SuggestionChip(onClick = { onConversationClick(conversation) }, label = { Text(ticket) })
                            TicketHeaderType.SIMPLE -> Text(text = ticket, color = IntercomTheme.colors.descriptionText)
                        }
                    }
                    Row {
                        Text(text = conversation.title, color = IntercomTheme.colors.primaryText)
                    }
                    Text(text = conversation.lastMessage, color = IntercomTheme.colors.descriptionText, maxLines = 1)
                }
            }
        }
    }
}
