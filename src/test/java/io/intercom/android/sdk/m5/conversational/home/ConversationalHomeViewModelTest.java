/*
 * Runs the conversational home view model under Robolectric against the messenger API that
 * Injector hands out, with each test choosing its home-cards answer first. With no answer the
 * state moves from Loading to Error. An answer with a text card and a one-conversation recent card
 * produces a NavigateToConversation effect for that conversation and a Content state holding the
 * recent card. An answer without a recent-conversations card ends in Error. The answer is set on
 * an object that both tests share, so each test resets it to null in a finally block.
 */
package io.intercom.android.sdk.m5.conversational.home;

import static app.viewmodel.ImprovViewModelTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelStore;
import io.intercom.android.sdk.Injector;
import io.intercom.android.sdk.api.MessengerApi;
import io.intercom.android.sdk.helpcenter.utils.networking.NetworkResponse;
import io.intercom.android.sdk.m5.home.data.HomeCards;
import io.intercom.android.sdk.m5.home.data.HomeV2Response;
import io.intercom.android.sdk.models.Conversation;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The conversational home loading its cards from the messenger API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConversationalHomeViewModelTest {

    /**
     * The first half has no try/finally because the answer it sets is already the reset value,
     * null.
     */
    @Test
    public void showsTheCardsOrAnErrorAndOpensTheOnlyRecentConversation() throws Exception {
        MessengerApi api = Injector.get().getMessengerApi();
        api.setHomeCardsAnswer(null); // the servers do not answer
        ViewModelStore failedStore = new ViewModelStore();
        // Each view model is created against a new ViewModelStore of its own.
        ConversationalHomeViewModel failed = ConversationalHomeViewModel.Companion.create(() -> failedStore);
        await(() -> failed.getStateFlow().getValue() != ConversationalHomeState.Loading.INSTANCE);
        assertSame(ConversationalHomeState.Error.INSTANCE, failed.getStateFlow().getValue());

        // The builder is kept so the expected state can compare against only.build(), the
        // conversation the answer carries.
        Conversation.Builder only = new Conversation.Builder("c-7", "Order", "Where is it?", null);
        api.setHomeCardsAnswer(new NetworkResponse.Success<>(new HomeV2Response(List.of(
                new HomeCards.HomeTextData("Hi", "We reply in a day"),
                new HomeCards.HomeRecentConversationData("Recent", List.of(only))))));
        try {
            ViewModelStore store = new ViewModelStore();
            ConversationalHomeViewModel vm = ConversationalHomeViewModel.Companion.create(() -> store);
            // Collects just the first value of the effect flow in a coroutine on the view model's
            // own scope. getCompleted throws unless the Deferred is done, so the await on
            // isCompleted must come first.
            Deferred<Object> effect = BuildersKt.async(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, (scope, c) -> FlowKt.first(vm.getEffect(), c));
            await(effect::isCompleted);
            assertEquals(new ConversationalHomeEffects.NavigateToConversation("c-7"), effect.getCompleted());
            // The effect can complete before the state is set, so the test waits separately for a
            // Content state before casting.
            await(() -> vm.getStateFlow().getValue() instanceof ConversationalHomeState.Content);
            assertEquals(new RecentConversationsState("Recent", List.of(only.build())),
                    ((ConversationalHomeState.Content) vm.getStateFlow().getValue()).getRecentConversationCardState());
        } finally {
            // Restores null even when an assertion fails, so the success answer cannot reach the
            // next test through the shared API object.
            api.setHomeCardsAnswer(null);
        }
    }

    @Test
    public void showsAnErrorForAHomeWithoutARecentConversationsCard() throws Exception {
        MessengerApi api = Injector.get().getMessengerApi();
        // The answer holds only a text card; the expected Error shows that a missing
        // recent-conversations card counts as a failed load, not as an empty one.
        api.setHomeCardsAnswer(new NetworkResponse.Success<>(new HomeV2Response(List.of(new HomeCards.HomeTextData("Hi", "We reply in a day")))));
        try {
            ViewModelStore store = new ViewModelStore();
            ConversationalHomeViewModel vm = ConversationalHomeViewModel.Companion.create(() -> store);
            await(() -> vm.getStateFlow().getValue() != ConversationalHomeState.Loading.INSTANCE);
            assertSame(ConversationalHomeState.Error.INSTANCE, vm.getStateFlow().getValue());
        } finally {
            api.setHomeCardsAnswer(null);
        }
    }
}
