/*
 * Defines the navigation events the home view model emits for its screen to act on.
 */
package io.intercom.android.sdk.m5.conversational.home

sealed class ConversationalHomeEffects {
    object NavigateToNewConversation : ConversationalHomeEffects()
    data class NavigateToConversation(val conversationId: String) : ConversationalHomeEffects()
}
