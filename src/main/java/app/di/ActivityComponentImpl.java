/*
 * Per-activity component that supplies view model factory wiring, fills HomeActivity and
 * InitActivity fields from the singleton component's providers, and starts fragment components. It
 * keeps the singleton component for dependency lookups, and it forwards a SingletonComponentImpl,
 * together with itself, to the view model and fragment builders.
 */
package app.di;

import com.ixdebex.HomeActivity;
import com.ixdebex.InitActivity;

import app.analytics.AnalyticsManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

import java.util.HashMap;
import java.util.Map;

public final class ActivityComponentImpl extends ActivityComponentBase {
    /**
     * Reference to this instance, kept so it can be handed to fragment component builders.
     */
    public final ActivityComponentImpl self = this;

    public final SingletonComponent singletonCImpl;

    /**
     * Holds a SingletonComponentImpl that this class only forwards to the view model and fragment
     * builders.
     */
    public final SingletonComponentImpl activityRetainedCImpl;

    public static final class ProviderId {
        public static final int id = 0;
    }

    public ActivityComponentImpl(SingletonComponent singletonCImpl, SingletonComponentImpl activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // A new map is built on every call, so each caller gets its own key set rather than a
        // shared one.
        Map<String, Boolean> keyBuilder = new HashMap<>(16);

        Boolean bool = Boolean.TRUE;
        // These sixteen keys must stay the same as the keys in ViewModelFactoryImpl.getHiltViewModelMap(). Here each
        // key maps to TRUE.
        keyBuilder.put("app.viewmodel.AuthViewModel", bool);
        keyBuilder.put("app.viewmodel.FcmViewModel", bool);
        keyBuilder.put("app.viewmodel.EpubViewModel", bool);
        keyBuilder.put("app.viewmodel.FirmwareViewModel", bool);
        keyBuilder.put("app.viewmodel.HomeViewModel", bool);
        keyBuilder.put("app.viewmodel.ImprovViewModel", bool);
        keyBuilder.put("app.viewmodel.LibraryViewModel", bool);
        keyBuilder.put("app.viewmodel.MainViewModel", bool);
        keyBuilder.put("app.viewmodel.PocketViewModel", bool);
        keyBuilder.put("app.viewmodel.ReadableViewModel", bool);
        keyBuilder.put("app.viewmodel.SeldaRenViewModel", bool);
        keyBuilder.put("app.viewmodel.UpdateCheckViewModel", bool);
        keyBuilder.put("app.viewmodel.RecommendationsViewModel", bool);
        keyBuilder.put("app.viewmodel.RemoteUpdateViewModel", bool);
        keyBuilder.put("app.viewmodel.StoreBookViewModel", bool);
        keyBuilder.put("app.viewmodel.StoreViewModel", bool);

        // LazyClassKeyMap lets the map be looked up by Class while the entries stay keyed by
        // class-name strings.
        Map<Class<?>, Boolean> keySet = LazyClassKeyMap.of(keyBuilder);
        // Hilt's factory factory uses this key set to choose which view model classes are built
        // through the view model component. The builder receives both components so those view
        // models can reach the singleton component's providers.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keySet,
                new ViewModelComponentBuilderImpl(this.singletonCImpl, this.activityRetainedCImpl));
    }

    @Override
    public final void injectHome(final HomeActivity homeActivity) {
        final SingletonComponent singletonCImpl = this.singletonCImpl;
        // The analytics manager is resolved but not stored on the activity.
        AnalyticsManager analyticsManager = singletonCImpl.analyticsManagerProvider.get();
        homeActivity.prefsManager = singletonCImpl.prefsManagerProvider.get();
    }

    @Override
    public final void injectInit(InitActivity initActivity) {
        final SingletonComponent singletonCImpl = this.singletonCImpl;
        // InitActivity receives both the prefs and FCM managers, fetched from the singleton
        // component in that order.
        initActivity.prefsManager = singletonCImpl.prefsManagerProvider.get();
        initActivity.fcmManager = singletonCImpl.fcmManagerProvider.get();
    }

    @Override
    public final FragmentComponentBuilderImpl fragmentComponentBuilder() {
        // Passes self so fragment components built here can reach this activity component and its
        // view model factory wiring.
        return new FragmentComponentBuilderImpl(this.singletonCImpl, this.activityRetainedCImpl, this.self);
    }
}
