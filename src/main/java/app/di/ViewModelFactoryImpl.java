package app.di;

import A0.E_2;

import W7.P0_2;
import W7.S0_2;
import W7.a0_2;
import W7.f0_2;
import W7.i0_2;
import W7.k0_2;
import W7.m0_2;
import W7.o0_2;
import W7.q0_2;
import W7.y0_2;

import n6.N_2;

import app.analytics.AnalyticsManager;
import app.fcm.FcmManager;
import app.network.ApiManager;
import app.prefs.PrefsManager;
import app.readables.repo.FirmwareStateHolder;
import app.readables.repo.RecommendationsRepository;
import app.readables.repo.StoreRepository;
import app.readables.repo.SyncRepository;

/**
 * Holds one SwitchingProvider per view model and exposes them as a map from key to provider.
 */
public final class ViewModelFactoryImpl extends ViewModelComponentBase {

    public SwitchingProvider authViewModelProvider;
    public SwitchingProvider bookViewModelProvider;
    public SwitchingProvider homeViewModelProvider;
    public SwitchingProvider libraryViewModelProvider;
    public SwitchingProvider onboardingViewModelProvider;
    public SwitchingProvider pairGlassesViewModelProvider;
    public SwitchingProvider pairingViewModelProvider;
    public SwitchingProvider profileViewModelProvider;
    public SwitchingProvider readerViewModelProvider;
    public SwitchingProvider settingsViewModelProvider;
    public SwitchingProvider storeBookViewModelProvider;
    public SwitchingProvider storeSubscriptionViewModelProvider;
    public SwitchingProvider storeViewModelProvider;
    public SwitchingProvider syncViewModelProvider;
    public SwitchingProvider wifiCompletedViewModelProvider;
    public SwitchingProvider wifiSetupViewModelProvider;

    public static final class ViewModelKeys {
        public static final int id = 0;
    }

    /**
     * Dispatches on a fixed integer id. The id picks which view model get() builds, and each call
     * builds a new one.
     */
    public static final class SwitchingProvider<T> implements g8.c_2<T> {

        public final SingletonComponent singletonCImpl;
        public final int id;

        public SwitchingProvider(SingletonComponent singletonCImpl, int id) {
            this.singletonCImpl = singletonCImpl;
            this.id = id;
        }

        // Creates the view model selected by this provider's index.
        @Override
        public final T get() {
            // Dependencies are resolved from the singleton component on every call, in the order
            // each branch lists them.
            SingletonComponent singletonComponent = this.singletonCImpl;
            // Valid ids are 0 to 15, which gives sixteen view models to match the sixteen keys
            // registered in a(). Any other id throws.
            int i = this.id;
            if (i == 0) {
                ApiManager apiManager = singletonComponent.apiManagerProvider.get();
                FcmManager fcmManager = singletonComponent.fcmManagerProvider.get();
                PrefsManager prefsManager = singletonComponent.prefsManagerProvider.get();
                AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
                return (T) new W7.c_2(apiManager, fcmManager, prefsManager, analyticsManager);
            } else if (i == 1) {
                PrefsManager prefsManager = singletonComponent.prefsManagerProvider.get();
                ApiManager apiManager = singletonComponent.apiManagerProvider.get();
                FcmManager fcmManager = singletonComponent.fcmManagerProvider.get();
                SyncRepository syncRepository = singletonComponent.syncRepositoryProvider.get();
                // Providers are resolved prefs-first, but the constructor takes fcmManager first.
                // When editing, follow the constructor's parameter order, not the fetch order.
                return (T) new W7.i_2(fcmManager, apiManager, prefsManager, syncRepository);
            } else if (i == 2) {
                ApiManager apiManager = singletonComponent.apiManagerProvider.get();
                AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
                return (T) new W7.m_2(apiManager, analyticsManager);
            } else if (i == 3) {
                FirmwareStateHolder firmwareStateHolder = singletonComponent.firmwareStateHolderProvider.get();
                return (T) new W7.p_2(firmwareStateHolder);
            } else if (i == 4) {
                PrefsManager prefsManager = singletonComponent.prefsManagerProvider.get();
                FcmManager fcmManager = singletonComponent.fcmManagerProvider.get();
                SyncRepository syncRepository = singletonComponent.syncRepositoryProvider.get();
                StoreRepository storeRepository = singletonComponent.storeRepositoryProvider.get();
                ApiManager apiManager = singletonComponent.apiManagerProvider.get();
                return (T) new W7.r_2(prefsManager, fcmManager, syncRepository, storeRepository, apiManager);
            } else if (i == 5) {
                // This cast needs the module's g field to hold a SolApplicationBase. Otherwise it
                // throws ClassCastException before any view model is built.
                SolApplicationBase application = (SolApplicationBase) singletonComponent.applicationContextModule.g;
                E_2.j(application);
                PrefsManager prefsManager = singletonComponent.prefsManagerProvider.get();
                AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
                return (T) new W7.v_2(application, prefsManager, analyticsManager);
            } else if (i == 6) {
                PrefsManager prefsManager = singletonComponent.prefsManagerProvider.get();
                SyncRepository syncRepository = singletonComponent.syncRepositoryProvider.get();
                return (T) new a0_2(prefsManager, syncRepository);
            } else if (i == 7) {
                ApiManager apiManager = singletonComponent.apiManagerProvider.get();
                PrefsManager prefsManager = singletonComponent.prefsManagerProvider.get();
                return (T) new f0_2(apiManager, prefsManager);
            } else if (i == 8) {
                ApiManager apiManager = singletonComponent.apiManagerProvider.get();
                PrefsManager prefsManager = singletonComponent.prefsManagerProvider.get();
                return (T) new i0_2(apiManager, prefsManager);
            } else if (i == 9) {
                SyncRepository syncRepository = singletonComponent.syncRepositoryProvider.get();
                return (T) new k0_2(syncRepository);
            } else if (i == 10) {
                PrefsManager prefsManager = singletonComponent.prefsManagerProvider.get();
                ApiManager apiManager = singletonComponent.apiManagerProvider.get();
                return (T) new m0_2(apiManager, prefsManager);
            } else if (i == 11) {
                ApiManager apiManager = singletonComponent.apiManagerProvider.get();
                PrefsManager prefsManager = singletonComponent.prefsManagerProvider.get();
                FcmManager fcmManager = singletonComponent.fcmManagerProvider.get();
                SyncRepository syncRepository = singletonComponent.syncRepositoryProvider.get();
                return (T) new o0_2(fcmManager, apiManager, prefsManager, syncRepository);
            } else if (i == 12) {
                RecommendationsRepository recommendationsRepository = singletonComponent.recommendationsRepositoryProvider.get();
                PrefsManager prefsManager = singletonComponent.prefsManagerProvider.get();
                return (T) new q0_2(recommendationsRepository, prefsManager);
            } else if (i == 13) {
                SolApplicationBase application = (SolApplicationBase) singletonComponent.applicationContextModule.g;
                E_2.j(application);
                return (T) new y0_2(application);
            } else if (i == 14) {
                ApiManager apiManager = singletonComponent.apiManagerProvider.get();
                PrefsManager prefsManager = singletonComponent.prefsManagerProvider.get();
                AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
                return (T) new P0_2(apiManager, prefsManager, analyticsManager);
            } else if (i == 15) {
                ApiManager apiManager = singletonComponent.apiManagerProvider.get();
                PrefsManager prefsManager = singletonComponent.prefsManagerProvider.get();
                StoreRepository storeRepository = singletonComponent.storeRepositoryProvider.get();
                return (T) new S0_2(apiManager, prefsManager, storeRepository);
            } else {
                // Reached only for a provider built with an id outside 0 to 15. The id is carried
                // in the error.
                throw new AssertionError(i);
            }
        }
    }

    @Override
    public final g8.b_2 a() {
        // The builder is sized for exactly sixteen entries, one per key below.
        B3.a_2.h(16, "expectedSize");
        n6.v_2.a_2 providerBuilder = new n6.v_2.a_2<>(16);
        // These keys must stay in step with the sixteen keys in ActivityComponentImpl.a(). Each
        // key's value is the provider field named beside it.
        providerBuilder.b("W7.c", this.homeViewModelProvider);
        providerBuilder.b("W7.i", this.libraryViewModelProvider);
        providerBuilder.b("W7.m", this.readerViewModelProvider);
        providerBuilder.b("W7.p", this.storeViewModelProvider);
        providerBuilder.b("W7.r", this.storeBookViewModelProvider);
        providerBuilder.b("W7.v", this.storeSubscriptionViewModelProvider);
        providerBuilder.b("W7.a0", this.onboardingViewModelProvider);
        providerBuilder.b("W7.f0", this.pairingViewModelProvider);
        providerBuilder.b("W7.i0", this.wifiSetupViewModelProvider);
        providerBuilder.b("W7.k0", this.syncViewModelProvider);
        providerBuilder.b("W7.m0", this.bookViewModelProvider);
        providerBuilder.b("W7.o0", this.settingsViewModelProvider);
        providerBuilder.b("W7.q0", this.authViewModelProvider);
        providerBuilder.b("W7.y0", this.profileViewModelProvider);
        providerBuilder.b("W7.P0", this.pairGlassesViewModelProvider);
        providerBuilder.b("W7.S0", this.wifiCompletedViewModelProvider);
        N_2 providers = providerBuilder.a();
        return new g8.b_2<>(providers);
    }

    @Override
    public final N_2 b() {
        return N_2.m;
    }
}
