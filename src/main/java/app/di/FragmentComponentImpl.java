/*
 * Fragment-level component that fills fragment fields from the singleton component's providers and
 * forwards view model factory requests to its activity component. Each method reads the providers
 * when it is called. Most fragments receive only an analytics manager; the reader, store book and
 * store subscription fragments also receive a prefs manager.
 */
package app.di;

import com.ixdebex.ui.onboading.OnboardingCompletedFragment;
import com.ixdebex.ui.onboading.PairGlassesFragment;
import com.ixdebex.ui.onboading.PairingIntroFragment;
import com.ixdebex.ui.onboading.WifiConnectDialog;
import com.ixdebex.ui.onboading.WifiSetupCompletedFragment;
import com.ixdebex.ui.onboading.WifiSetupFragment;
import com.ixdebex.ui.store.StoreBookFragment;
import com.ixdebex.ui.store.StoreSubscriptionFragment;
import com.ixdebex.ui.tabs.HomeFragment;
import com.ixdebex.ui.tabs.LibraryFragment;
import com.ixdebex.ui.tabs.ReaderFragment;
import com.ixdebex.ui.tabs.StoreFragment;

public final class FragmentComponentImpl extends FragmentComponentBase {

    /**
     * Source of every dependency injected here; each inject method reads provider fields on it
     * directly.
     */
    public final SingletonComponent singletonCImpl;

    /**
     * Used only to reach the activity's view model factory wiring.
     */
    public final ActivityComponentImpl activityCImpl;

    public FragmentComponentImpl(SingletonComponent container, ActivityComponentImpl activityComponentImpl) {
        this.singletonCImpl = container;
        this.activityCImpl = activityComponentImpl;
    }

    @Override
    public final dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegating means fragments see the activity's set of sixteen view model keys, and each
        // call still builds a fresh map in the activity component.
        return this.activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public final void inject(final HomeFragment homeFragment) {
        final SingletonComponent singletonCImpl = this.singletonCImpl;
        homeFragment.analyticsManager = singletonCImpl.analyticsManagerProvider.get();
    }

    @Override
    public final void inject(WifiConnectDialog wifiConnectDialog) {
        // The dialog is injected through this fragment component in the same way as the fragments,
        // and it receives only an analytics manager.
        wifiConnectDialog.analyticsManager = this.singletonCImpl.analyticsManagerProvider.get();
    }

    @Override
    public final void inject(LibraryFragment libraryFragment) {
        libraryFragment.analyticsManager = this.singletonCImpl.analyticsManagerProvider.get();
    }

    @Override
    public final void inject(WifiSetupCompletedFragment wifiSetupCompletedFragment) {
        wifiSetupCompletedFragment.analyticsManager = this.singletonCImpl.analyticsManagerProvider.get();
    }

    @Override
    public final void onPairingIntroResult(PairingIntroFragment pairingIntroFragment) {
        // This callback method is how PairingIntroFragment gets injected: it sets the fragment's
        // analytics manager and nothing else.
        pairingIntroFragment.analyticsManager = this.singletonCImpl.analyticsManagerProvider.get();
    }

    @Override
    public final void inject(final ReaderFragment readerFragment) {
        final SingletonComponent singletonCImpl = this.singletonCImpl;
        readerFragment.prefsManager = singletonCImpl.prefsManagerProvider.get();
        readerFragment.analyticsManager = singletonCImpl.analyticsManagerProvider.get();
    }

    @Override
    public final void inject(StoreFragment storeFragment) {
        storeFragment.analyticsManager = this.singletonCImpl.analyticsManagerProvider.get();
    }

    @Override
    public final void inject(final StoreBookFragment storeBookFragment) {
        final SingletonComponent singletonCImpl = this.singletonCImpl;
        storeBookFragment.prefsManager = singletonCImpl.prefsManagerProvider.get();
        storeBookFragment.analyticsManager = singletonCImpl.analyticsManagerProvider.get();
    }

    @Override
    public final void inject(WifiSetupFragment wifiSetupFragment) {
        wifiSetupFragment.analyticsManager = this.singletonCImpl.analyticsManagerProvider.get();
    }

    @Override
    public final void onPairGlassesResult(PairGlassesFragment pairGlassesFragment) {
        // Like onPairingIntroResult, this callback only injects, assigning the pair glasses
        // fragment's analytics manager.
        pairGlassesFragment.analyticsManager = this.singletonCImpl.analyticsManagerProvider.get();
    }

    @Override
    public final void inject(StoreSubscriptionFragment storeSubscriptionFragment) {
        final SingletonComponent singletonCImpl = this.singletonCImpl;
        // The subscription fragment gets the same two fields, in the same order, as
        // StoreBookFragment.
        storeSubscriptionFragment.prefsManager = singletonCImpl.prefsManagerProvider.get();
        storeSubscriptionFragment.analyticsManager = singletonCImpl.analyticsManagerProvider.get();
    }

    @Override
    public final void inject(OnboardingCompletedFragment onboardingCompletedFragment) {
        onboardingCompletedFragment.analyticsManager = this.singletonCImpl.analyticsManagerProvider.get();
    }
}
