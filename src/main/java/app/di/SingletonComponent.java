/*
 * Hand-built application dependency graph: each field wraps a factory in DoubleCheck, so its
 * object is made on the first get and that same instance is returned after. Factories call other
 * providers' get inside their lambdas, so objects are created in the order of first use, not field
 * order. The component also injects the application's image loader and hands out builders for
 * retained and service components, which are built over this component and so share these
 * instances.
 */
package app.di;

import android.content.Context;

import androidx.room.Room;

import java.util.Collections;
import java.util.Set;

import coil.ImageLoader;
import com.ixdebex.SolApplication;
import com.ixdebex.room.SolDatabase;

import app.analytics.AnalyticsManager;
import app.fcm.FcmManager;
import app.network.ApiManager;
import app.network.UserAgentInterceptorKt;
import app.prefs.PrefsManager;
import app.readables.repo.FirmwareStateHolder;
import app.readables.repo.RecommendationsRepository;
import app.readables.repo.StoreRepository;
import app.readables.repo.SyncRepository;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import okhttp3.OkHttpClient;

/**
 * Application-level component: one instance of each provider's object for the whole process.
 * The OkHttp client sends the app's User-Agent and the stored "auth" token as "Authorization: Token ...".
 */
public final class SingletonComponent extends ApplicationComponentBase {
    public final SolApplicationBase application;
    public final Provider<PrefsManager> prefsManagerProvider;
    public final Provider<OkHttpClient> okHttpClientProvider;
    public final Provider<ApiManager> apiManagerProvider;
    public final Provider<FcmManager> fcmManagerProvider;
    public final Provider<AnalyticsManager> analyticsManagerProvider;
    public final Provider<SolDatabase> databaseProvider;
    public final Provider<SyncRepository> syncRepositoryProvider;
    public final Provider<StoreRepository> storeRepositoryProvider;
    public final Provider<FirmwareStateHolder> firmwareStateHolderProvider;
    public final Provider<RecommendationsRepository> recommendationsRepositoryProvider;
    public final Provider<ImageLoader> imageLoaderProvider;

    public SingletonComponent(SolApplicationBase application) {
        this.application = application;
        // The application serves as the Context for the providers that need one.
        Context context = application;
        prefsManagerProvider = DoubleCheck.provider((Provider<PrefsManager>) () -> new PrefsManager(context));
        // Interceptors run in the order added: the User-Agent one first, then the auth one.
        okHttpClientProvider = DoubleCheck.provider((Provider<OkHttpClient>) () -> new OkHttpClient.Builder()
                .addInterceptor(UserAgentInterceptorKt.userAgentInterceptor(application))
                .addInterceptor(chain -> {
                    // The token is read from preferences on every request, so a stored or removed
                    // token affects the next call without rebuilding the client.
                    String auth = prefsManagerProvider.get().getPrefs().getString("auth", null);
                    // With no stored token the request goes out unchanged; otherwise a copy
                    // carrying the Authorization header is sent in its place.
                    return chain.proceed(auth == null ? chain.request()
                            : chain.request().newBuilder().header("Authorization", "Token " + auth).build());
                }).build());
        apiManagerProvider = DoubleCheck.provider((Provider<ApiManager>) () -> new ApiManager(okHttpClientProvider.get()));
        fcmManagerProvider = DoubleCheck.provider((Provider<FcmManager>) () -> new FcmManager(apiManagerProvider.get(), prefsManagerProvider.get()));
        analyticsManagerProvider = DoubleCheck.provider((Provider<AnalyticsManager>) AnalyticsManager::new);
        // Every DAO passed to the repositories below comes from this one database instance, so
        // they all share sol.db.
        databaseProvider = DoubleCheck.provider((Provider<SolDatabase>) () -> Room.databaseBuilder(context, SolDatabase.class, "sol.db").build());
        // Each repository's factory pulls in the database, preferences and API manager, creating
        // them on first use if nothing has yet.
        syncRepositoryProvider = DoubleCheck.provider((Provider<SyncRepository>) () -> new SyncRepository(databaseProvider.get().readableDao(), prefsManagerProvider.get(), apiManagerProvider.get()));
        storeRepositoryProvider = DoubleCheck.provider((Provider<StoreRepository>) () -> new StoreRepository(apiManagerProvider.get(), prefsManagerProvider.get(), databaseProvider.get().storeSectionDao()));
        firmwareStateHolderProvider = DoubleCheck.provider((Provider<FirmwareStateHolder>) () -> new FirmwareStateHolder(databaseProvider.get().fileDao(), apiManagerProvider.get()));
        recommendationsRepositoryProvider = DoubleCheck.provider((Provider<RecommendationsRepository>) () -> new RecommendationsRepository(apiManagerProvider.get()));
        // Coil reuses the same OkHttp client, so image requests also carry the User-Agent and the
        // auth token.
        imageLoaderProvider = DoubleCheck.provider((Provider<ImageLoader>) () -> new ImageLoader.Builder(context).okHttpClient(okHttpClientProvider.get()).build());
    }

    @Override
    public void injectApplication(SolApplication solApplication) {
        // Getting the loader here may create the OkHttp client and the preferences manager too,
        // since the loader's factory depends on them.
        solApplication.imageLoader = imageLoaderProvider.get();
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // A new builder per call; its build wraps this component in a new SingletonComponentImpl.
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public SingletonComponentImpl build() {
                return new SingletonComponentImpl(SingletonComponent.this);
            }
        };
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        // Same pattern for services: build returns a ServiceInjector bound to this component's
        // providers.
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(android.app.Service service) {
                return this;
            }

            @Override
            public ServiceInjector build() {
                return new ServiceInjector(SingletonComponent.this);
            }
        };
    }
}
