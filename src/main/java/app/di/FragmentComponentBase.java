/*
 * Collects the fragment injector interfaces imported here, together with Hilt's FragmentComponent
 * and the fragment view model entry point, into one abstract type, so a single
 * FragmentComponentImpl can inject each of these fragments. The PairGlassesFragmentCallback and
 * PairingIntroFragmentCallback contracts are met by onPairGlassesResult and onPairingIntroResult,
 * which do field injection just as the inject methods do.
 */
package app.di;

import app.events.DevMenuFragmentInjector;
import app.events.EpubsFragmentInjector;
import app.events.InjectedFragmentInjector;
import app.events.ReadableFragmentInjector;

import app.navigation.HomeFragmentInjector;
import app.navigation.LibraryFragmentInjector;
import app.navigation.ReaderFragmentInjector;
import app.navigation.StoreFragmentInjector;

import app.onboarding.nav.OnboardingCompletedFragmentInjector;
import app.onboarding.nav.NewslettersFragmentInjector;
import app.onboarding.nav.PairGlassesFragmentCallback;
import app.onboarding.nav.PairingIntroFragmentCallback;
import app.onboarding.nav.SetupOnboardingFragmentInjector;
import app.onboarding.nav.WifiSetupCompletedFragmentInjector;
import app.onboarding.nav.WifiSetupFragmentInjector;

import app.store.StoreBookFragmentInjector;
import app.store.StoreSubscriptionFragmentInjector;

public abstract class FragmentComponentBase implements DevMenuFragmentInjector, EpubsFragmentInjector, InjectedFragmentInjector, ReadableFragmentInjector,
        OnboardingCompletedFragmentInjector, PairGlassesFragmentCallback, PairingIntroFragmentCallback, NewslettersFragmentInjector,
        SetupOnboardingFragmentInjector, WifiSetupCompletedFragmentInjector, WifiSetupFragmentInjector, StoreBookFragmentInjector,
        StoreSubscriptionFragmentInjector, HomeFragmentInjector, LibraryFragmentInjector,
        ReaderFragmentInjector, StoreFragmentInjector, dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
