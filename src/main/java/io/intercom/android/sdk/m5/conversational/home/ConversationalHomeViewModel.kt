/*
 * Loads the data for the conversational home screen and exposes it as a state stream that starts
 * at Loading and moves to Content or Error. On construction it fetches messenger data, then home
 * cards, on a background dispatcher. The result can also send a one-off navigation effect, chosen
 * by how many recent conversations come back. The top bar and team presence are both built from
 * the header in the openMessenger result, while the conversation list comes from the home cards.
 * The companion create method gets the instance through a ViewModelProvider, using a factory that
 * wires the repositories from Injector.
 */
package io.intercom.android.sdk.m5.conversational.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import io.intercom.android.sdk.Injector
import io.intercom.android.sdk.helpcenter.utils.networking.NetworkResponse
import io.intercom.android.sdk.identity.AppConfig
import io.intercom.android.sdk.m5.conversation.reducers.reduceTopAppBarUiState
import io.intercom.android.sdk.m5.conversation.reducers.TeamPresenceReducer
import io.intercom.android.sdk.m5.data.CommonRepository
import io.intercom.android.sdk.m5.home.data.HomeCards
import io.intercom.android.sdk.m5.home.data.HomeRepository
import io.intercom.android.sdk.m5.home.data.HomeV2Response
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

internal class ConversationalHomeViewModel(
    private val homeRepository: HomeRepository,
    private val commonRepository: CommonRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val config: AppConfig = Injector.get().appConfigProvider.get(),
) :
    ViewModel() {


    /**
     * Written only inside fetchHomeData, which runs once per instance, so the state leaves Loading
     * at most once and is never reset to it.
     */
    private val _stateFlow: MutableStateFlow<ConversationalHomeState> =
        MutableStateFlow(ConversationalHomeState.Loading)
    val stateFlow: StateFlow<ConversationalHomeState> = _stateFlow


    private val _effect = Channel<ConversationalHomeEffects>(Channel.BUFFERED)
    /**
     * Buffered: effects emitted while nothing collects effect are delivered, once, to the next
     * collector.
     */
    val effect: Flow<ConversationalHomeEffects> = _effect.receiveAsFlow()

    /**
     * Loading begins as soon as the view model is built; fetchHomeData launches its own coroutine
     * on dispatcher and returns at once.
     */
    init {
        viewModelScope.launch {
            fetchHomeData()
        }
    }

    private fun fetchHomeData() {
        viewModelScope.launch(dispatcher) {

            // The await comes right after async, so the messenger call finishes before the home
            // cards request starts. Its result may be null, which is why it is read below with
            // safe calls.
            val workSpacesResponse = async { commonRepository.openMessenger() }.await()

            val homeResponse = homeRepository.getHomeCards()

            when (homeResponse) {
                is NetworkResponse.Success -> {
                    // A success body is cast straight to HomeV2Response; any other body type
                    // throws here instead of producing Error.
                    val response = homeResponse.body as HomeV2Response

                    // Only the first recent-conversation card is used, and all other card types
                    // are ignored.
                    val recentConversationCard = response.cards.firstOrNull { it is HomeCards.HomeRecentConversationData }
                    // With no such card, the state becomes Error and the coroutine ends, so no
                    // navigation effect is sent.
                    val recentConversationCardData = recentConversationCard as? HomeCards.HomeRecentConversationData
                        ?: return@launch run { _stateFlow.value = ConversationalHomeState.Error }
                    val title = recentConversationCardData.cardTitle
                    val conversations = recentConversationCardData.conversations.map {
                        it.build()
                    }
                    val recentConversationState =  RecentConversationsState(title = title, conversations = conversations)

                    // Chooses navigation by count: with one conversation, NavigateToConversation
                    // carries its id; with zero, NavigateToNewConversation is sent; with two or
                    // more, nothing is sent. Content is set in all three cases, but only after the
                    // effect is sent.
                    if (recentConversationCardData.conversations.size == 1) {
                        _effect.send(
                            ConversationalHomeEffects.NavigateToConversation(
                                recentConversationCardData.conversations.first().build().id
                            )
                        )
                    } else if (recentConversationCardData.conversations.isEmpty()) {
                        _effect.send(ConversationalHomeEffects.NavigateToNewConversation)
                    } else {
                        // Multiple recent conversations: no navigation
                    }

                    // The avatars header is null whenever openMessenger returned null or had no
                    // new-conversation data.
                    val topAppBarUiState = reduceTopAppBarUiState(
                        isForConversationalHomePage = true,
                        isFromFinSecondaryScreen = false,
                        participant = null,
                        avatarsHeader = workSpacesResponse?.newConversationData?.header,
                        showInbox = true,
                        config = config,
                        0,
                    )

                    // Uses the same header as the top bar, with no status.
                    val teamPresenceUiState = TeamPresenceReducer.getTeamPresenceUiState(
                        header = workSpacesResponse?.newConversationData?.header,
                        status = null,
                        isForConversationalHomePage = true
                    )

                    _stateFlow.value = ConversationalHomeState.Content(
                        topAppBarUiState = topAppBarUiState,
                        teamPresenceUiState = teamPresenceUiState,
                        recentConversationCardState = recentConversationState
                    )
                }
                is NetworkResponse.ClientError -> {
                    // Client, server and network errors all end in Error, and nothing retries.
                    _stateFlow.value = ConversationalHomeState.Error
                }
                is NetworkResponse.ServerError -> {
                    _stateFlow.value = ConversationalHomeState.Error
                }
                is NetworkResponse.NetworkError -> {
                    _stateFlow.value = ConversationalHomeState.Error
                }
            }
        }
    }


    companion object {
        /**
         * Keyed by class in the owner's store, so repeated calls with the same owner return the
         * same instance.
         */
        fun create(owner: ViewModelStoreOwner): ConversationalHomeViewModel {
            val factory: ViewModelProvider.Factory = factory()
            return ViewModelProvider(
                owner.viewModelStore,
                factory,
                if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
            )[ConversationalHomeViewModel::class.java]
        }

        /**
         * Ignores modelClass and always builds a ConversationalHomeViewModel, leaving dispatcher
         * and config at their defaults.
         */
        private fun factory() = object : ViewModelProvider.Factory {

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val intercomDataLayer = Injector.get().dataLayer
                return ConversationalHomeViewModel(
                    homeRepository = HomeRepository(),
                    commonRepository = CommonRepository(
                        messengerApi = Injector.get().messengerApi,
                        dataLayer = intercomDataLayer
                    ),
                ) as T
            }
        }
    }


}
