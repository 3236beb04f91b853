/*
 * Per view model component that maps each of sixteen view model class names to a provider and
 * builds the chosen view model on request. Hilt looks up the requested class in
 * getHiltViewModelMap, takes one of the SwitchingProvider fields and calls get(). The provider's
 * fixed index then selects a branch that pulls the needed managers and repositories from the
 * singleton component and constructs a new view model. The provider fields, the indices in the
 * constructor and the map keys must agree, or a class maps to the wrong view model.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import app.viewmodel.*;

import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsManager;
import app.fcm.FcmManager;
import app.network.ApiManager;
import app.prefs.PrefsManager;
import app.readables.repo.FirmwareStateHolder;
import app.readables.repo.RecommendationsRepository;
import app.readables.repo.StoreRepository;
import app.readables.repo.SyncRepository;

public final class ViewModelFactoryImpl extends ViewModelComponentBase {

    /**
     * Each field is set once in the constructor. Its index, not its name, decides which view model
     * get() builds, so a field and its index must be changed together.
     */
    public SwitchingProvider recommendationsViewModelProvider;
    public SwitchingProvider seldaRenViewModelProvider;
    public SwitchingProvider authViewModelProvider;
    public SwitchingProvider fcmViewModelProvider;
    public SwitchingProvider libraryViewModelProvider;
    public SwitchingProvider storeBookViewModelProvider;
    public SwitchingProvider mainViewModelProvider;
    public SwitchingProvider remoteUpdateViewModelProvider;
    public SwitchingProvider epubViewModelProvider;
    public SwitchingProvider updateCheckViewModelProvider;
    public SwitchingProvider homeViewModelProvider;
    public SwitchingProvider improvViewModelProvider;
    public SwitchingProvider firmwareViewModelProvider;
    public SwitchingProvider readableViewModelProvider;
    public SwitchingProvider storeViewModelProvider;
    public SwitchingProvider pocketViewModelProvider;

    /**
     * All sixteen providers share the given singleton component, and indices 0 to 15 follow the
     * same order as the entries in getHiltViewModelMap. No view model is built here; construction
     * only stores the index.
     */
    public ViewModelFactoryImpl(SingletonComponent singletonCImpl) {
        authViewModelProvider = new SwitchingProvider<>(singletonCImpl, 0);
        fcmViewModelProvider = new SwitchingProvider<>(singletonCImpl, 1);
        epubViewModelProvider = new SwitchingProvider<>(singletonCImpl, 2);
        firmwareViewModelProvider = new SwitchingProvider<>(singletonCImpl, 3);
        homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, 4);
        improvViewModelProvider = new SwitchingProvider<>(singletonCImpl, 5);
        libraryViewModelProvider = new SwitchingProvider<>(singletonCImpl, 6);
        mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, 7);
        pocketViewModelProvider = new SwitchingProvider<>(singletonCImpl, 8);
        readableViewModelProvider = new SwitchingProvider<>(singletonCImpl, 9);
        seldaRenViewModelProvider = new SwitchingProvider<>(singletonCImpl, 10);
        updateCheckViewModelProvider = new SwitchingProvider<>(singletonCImpl, 11);
        recommendationsViewModelProvider = new SwitchingProvider<>(singletonCImpl, 12);
        remoteUpdateViewModelProvider = new SwitchingProvider<>(singletonCImpl, 13);
        storeBookViewModelProvider = new SwitchingProvider<>(singletonCImpl, 14);
        storeViewModelProvider = new SwitchingProvider<>(singletonCImpl, 15);
    }

    public static final class ViewModelKeys {
        public static final int id = 0;
    }

    public static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {

        /**
         * The component every branch reads dependencies from; besides the index, it is the
         * provider's only state.
         */
        public final SingletonComponent singletonCImpl;
        /**
         * Fixed at construction, so one provider always builds the same view model type.
         */
        public final int id;

        public SwitchingProvider(SingletonComponent singletonCImpl, int id) {
            this.singletonCImpl = singletonCImpl;
            this.id = id;
        }

        // Creates the view model selected by this provider's index.
        @Override
        public final T get() {
            // Each call constructs a new view model; nothing is cached here.
            SingletonComponent singletonComponent = this.singletonCImpl;
            // Valid ids are 0 to 15, which gives sixteen view models to match the sixteen keys
            // registered in getHiltViewModelMap(). Any other id throws.
            if (id == 0) {
                // Index 0, AuthViewModel: four dependencies are passed in the order they are
                // fetched, namely api, FCM, prefs and analytics.
                ApiManager apiManager = singletonComponent.apiManagerProvider.get();
                FcmManager fcmManager = singletonComponent.fcmManagerProvider.get();
                PrefsManager prefsManager = singletonComponent.prefsManagerProvider.get();
                AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
                return (T) new AuthViewModel(apiManager, fcmManager, prefsManager, analyticsManager);
            } else if (id == 1) {
                // Index 1, FcmViewModel: the dependencies are fetched as prefs, api, FCM and sync,
                // but passed as FCM, api, prefs and sync to follow the constructor's parameter
                // order.
                PrefsManager prefsManager = singletonComponent.prefsManagerProvider.get();
                ApiManager apiManager = singletonComponent.apiManagerProvider.get();
                FcmManager fcmManager = singletonComponent.fcmManagerProvider.get();
                SyncRepository syncRepository = singletonComponent.syncRepositoryProvider.get();
                return (T) new FcmViewModel(fcmManager, apiManager, prefsManager, syncRepository);
            } else if (id == 2) {
                // Index 2, EpubViewModel needs only the api and analytics managers.
                ApiManager apiManager = singletonComponent.apiManagerProvider.get();
                AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
                return (T) new EpubViewModel(apiManager, analyticsManager);
            } else if (id == 3) {
                // Index 3, FirmwareViewModel is the only view model built from the firmware state
                // holder, and it uses nothing else.
                FirmwareStateHolder firmwareStateHolder = singletonComponent.firmwareStateHolderProvider.get();
                return (T) new FirmwareViewModel(firmwareStateHolder);
            } else if (id == 4) {
                // Index 4, HomeViewModel takes the most dependencies here, five, passed in fetch
                // order: prefs, FCM, sync repository, store repository and api.
                PrefsManager prefsManager = singletonComponent.prefsManagerProvider.get();
                FcmManager fcmManager = singletonComponent.fcmManagerProvider.get();
                SyncRepository syncRepository = singletonComponent.syncRepositoryProvider.get();
                StoreRepository storeRepository = singletonComponent.storeRepositoryProvider.get();
                ApiManager apiManager = singletonComponent.apiManagerProvider.get();
                return (T) new HomeViewModel(prefsManager, fcmManager, syncRepository, storeRepository, apiManager);
            } else if (id == 5) {
                // Index 5, ImprovViewModel: the application comes from a plain field rather than a
                // provider, so it is null-checked before use.
                SolApplicationBase application = singletonComponent.application;
                // checkNotNullFromProvides throws a NullPointerException when the application is
                // null, so the failure surfaces here rather than inside the view model.
                Preconditions.checkNotNullFromProvides(application);
                PrefsManager prefsManager = singletonComponent.prefsManagerProvider.get();
                AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
                return (T) new ImprovViewModel(application, prefsManager, analyticsManager);
            } else if (id == 6) {
                // Index 6, LibraryViewModel: prefs and the sync repository, in that order.
                PrefsManager prefsManager = singletonComponent.prefsManagerProvider.get();
                SyncRepository syncRepository = singletonComponent.syncRepositoryProvider.get();
                return (T) new LibraryViewModel(prefsManager, syncRepository);
            } else if (id == 7) {
                // Index 7, MainViewModel: api, then prefs.
                ApiManager apiManager = singletonComponent.apiManagerProvider.get();
                PrefsManager prefsManager = singletonComponent.prefsManagerProvider.get();
                return (T) new MainViewModel(apiManager, prefsManager);
            } else if (id == 8) {
                // Index 8, PocketViewModel uses the same two dependencies in the same order as
                // index 7.
                ApiManager apiManager = singletonComponent.apiManagerProvider.get();
                PrefsManager prefsManager = singletonComponent.prefsManagerProvider.get();
                return (T) new PocketViewModel(apiManager, prefsManager);
            } else if (id == 9) {
                // Index 9, ReadableViewModel is built from the sync repository alone.
                SyncRepository syncRepository = singletonComponent.syncRepositoryProvider.get();
                return (T) new ReadableViewModel(syncRepository);
            } else if (id == 10) {
                // Index 10, SeldaRenViewModel: prefs is fetched first but passed second, after the
                // api manager.
                PrefsManager prefsManager = singletonComponent.prefsManagerProvider.get();
                ApiManager apiManager = singletonComponent.apiManagerProvider.get();
                return (T) new SeldaRenViewModel(apiManager, prefsManager);
            } else if (id == 11) {
                // Index 11, UpdateCheckViewModel: the arguments are passed as FCM, api, prefs and
                // sync, the same order as index 1, though they are fetched as api, prefs, FCM and
                // sync.
                ApiManager apiManager = singletonComponent.apiManagerProvider.get();
                PrefsManager prefsManager = singletonComponent.prefsManagerProvider.get();
                FcmManager fcmManager = singletonComponent.fcmManagerProvider.get();
                SyncRepository syncRepository = singletonComponent.syncRepositoryProvider.get();
                return (T) new UpdateCheckViewModel(fcmManager, apiManager, prefsManager, syncRepository);
            } else if (id == 12) {
                // Index 12, RecommendationsViewModel is the only branch that reads the
                // recommendations repository.
                RecommendationsRepository recommendationsRepository = singletonComponent.recommendationsRepositoryProvider.get();
                PrefsManager prefsManager = singletonComponent.prefsManagerProvider.get();
                return (T) new RecommendationsViewModel(recommendationsRepository, prefsManager);
            } else if (id == 13) {
                // Index 13, RemoteUpdateViewModel needs only the application, which is
                // null-checked in the same way as for index 5.
                SolApplicationBase application = singletonComponent.application;
                Preconditions.checkNotNullFromProvides(application);
                return (T) new RemoteUpdateViewModel(application);
            } else if (id == 14) {
                // Index 14, StoreBookViewModel: api, prefs and analytics, passed in fetch order.
                ApiManager apiManager = singletonComponent.apiManagerProvider.get();
                PrefsManager prefsManager = singletonComponent.prefsManagerProvider.get();
                AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
                return (T) new StoreBookViewModel(apiManager, prefsManager, analyticsManager);
            } else if (id == 15) {
                // Index 15, StoreViewModel: api, prefs and the store repository, passed in fetch
                // order.
                ApiManager apiManager = singletonComponent.apiManagerProvider.get();
                PrefsManager prefsManager = singletonComponent.prefsManagerProvider.get();
                StoreRepository storeRepository = singletonComponent.storeRepositoryProvider.get();
                return (T) new StoreViewModel(apiManager, prefsManager, storeRepository);
            } else {
                // The index is boxed into the AssertionError message, so an out-of-range provider
                // reports which index it had.
                throw new AssertionError(id);
            }
        }
    }

    @Override
    public final Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        // A new map is built on every call, holding whichever provider each field refers to at
        // that moment.
        Map<String, javax.inject.Provider<ViewModel>> providerBuilder = new HashMap<>(16);
        // These keys must stay in step with the sixteen keys in ActivityComponentImpl.getHiltInternalFactoryFactory(). Each
        // key's value is the provider field named beside it.
        providerBuilder.put("app.viewmodel.AuthViewModel", this.authViewModelProvider);
        providerBuilder.put("app.viewmodel.FcmViewModel", this.fcmViewModelProvider);
        providerBuilder.put("app.viewmodel.EpubViewModel", this.epubViewModelProvider);
        providerBuilder.put("app.viewmodel.FirmwareViewModel", this.firmwareViewModelProvider);
        providerBuilder.put("app.viewmodel.HomeViewModel", this.homeViewModelProvider);
        providerBuilder.put("app.viewmodel.ImprovViewModel", this.improvViewModelProvider);
        providerBuilder.put("app.viewmodel.LibraryViewModel", this.libraryViewModelProvider);
        providerBuilder.put("app.viewmodel.MainViewModel", this.mainViewModelProvider);
        providerBuilder.put("app.viewmodel.PocketViewModel", this.pocketViewModelProvider);
        providerBuilder.put("app.viewmodel.ReadableViewModel", this.readableViewModelProvider);
        providerBuilder.put("app.viewmodel.SeldaRenViewModel", this.seldaRenViewModelProvider);
        providerBuilder.put("app.viewmodel.UpdateCheckViewModel", this.updateCheckViewModelProvider);
        providerBuilder.put("app.viewmodel.RecommendationsViewModel", this.recommendationsViewModelProvider);
        providerBuilder.put("app.viewmodel.RemoteUpdateViewModel", this.remoteUpdateViewModelProvider);
        providerBuilder.put("app.viewmodel.StoreBookViewModel", this.storeBookViewModelProvider);
        providerBuilder.put("app.viewmodel.StoreViewModel", this.storeViewModelProvider);
        // Lookup is by Class through LazyClassKeyMap; a class whose name is not one of these
        // sixteen keys has no provider here.
        return LazyClassKeyMap.of(providerBuilder);
    }

    @Override
    public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // No view model is registered for assisted creation, so this map is always empty and
        // immutable.
        return Collections.emptyMap();
    }
}
