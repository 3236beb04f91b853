package app.di;

import app.events.EventDetailsFragmentInjector;
import app.events.EventsDialogInjector;
import app.events.EventsFragmentInjector;
import app.events.EventsSheetInjector;

import app.navigation.HomeFragmentInjector;
import app.navigation.LibraryFragmentInjector;
import app.navigation.ReaderFragmentInjector;
import app.navigation.StoreFragmentInjector;

import app.onboarding.nav.OnboardingCompletedFragmentInjector;
import app.onboarding.nav.OnboardingDialogInjector;
import app.onboarding.nav.PairGlassesFragmentInjector;
import app.onboarding.nav.PairingIntroFragmentInjector;
import app.onboarding.nav.SetupOnboardingFragmentInjector;
import app.onboarding.nav.WifiSetupCompletedFragmentInjector;
import app.onboarding.nav.WifiSetupFragmentInjector;

import app.screens.ScreenDialogInjector;
import app.screens.ScreenFragmentInjector;

import app.store.StoreBookFragmentInjector;
import app.store.StoreSubscriptionFragmentInjector;

/**
 * A concrete subclass must implement every abstract method of these interfaces. Adding an injector
 * interface here adds that obligation to FragmentComponentImpl, which is final and cannot leave
 * any abstract.
 */
public abstract class FragmentComponentBase implements EventsFragmentInjector, EventDetailsFragmentInjector, EventsDialogInjector, EventsSheetInjector,
        OnboardingCompletedFragmentInjector, PairGlassesFragmentInjector, PairingIntroFragmentInjector, OnboardingDialogInjector,
        SetupOnboardingFragmentInjector, WifiSetupCompletedFragmentInjector, WifiSetupFragmentInjector, StoreBookFragmentInjector,
        StoreSubscriptionFragmentInjector, ScreenFragmentInjector, ScreenDialogInjector, HomeFragmentInjector, LibraryFragmentInjector,
        ReaderFragmentInjector, StoreFragmentInjector, b8.a_2.b_2, f8.a_2 {
}
