package app.di;

import com.ixdebex.HomeActivity;
import com.ixdebex.InitActivity;

import app.analytics.AnalyticsManager;
import app.callbacks.TextItemBinding;

import builders.ViewModelComponentBuilder;

import n6.N_2;

/**
 * Activity-level component. Every injected field is read from the singleton component passed in.
 */
public final class ActivityComponentImpl extends ActivityComponentBase {
    public final ActivityComponentImpl self = this;

    public final SingletonComponent singletonCImpl;

    public final SingletonComponentImpl activityRetainedCImpl;

    public static final class ProviderId {
        public static final int id = 0;
    }

    public ActivityComponentImpl(SingletonComponent singletonCImpl, SingletonComponentImpl activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public final b8.a_2.c_2 a() {
        B3.a_2.h(16, "expectedSize");
        n6.v_2.a_2 keyBuilder = new n6.v_2.a_2<>(16);

        Boolean bool = Boolean.TRUE;
        // These sixteen keys must stay the same as the keys in ViewModelFactoryImpl.a(). Here each
        // key maps to TRUE.
        keyBuilder.b("W7.c", bool);
        keyBuilder.b("W7.i", bool);
        keyBuilder.b("W7.m", bool);
        keyBuilder.b("W7.p", bool);
        keyBuilder.b("W7.r", bool);
        keyBuilder.b("W7.v", bool);
        keyBuilder.b("W7.a0", bool);
        keyBuilder.b("W7.f0", bool);
        keyBuilder.b("W7.i0", bool);
        keyBuilder.b("W7.k0", bool);
        keyBuilder.b("W7.m0", bool);
        keyBuilder.b("W7.o0", bool);
        keyBuilder.b("W7.q0", bool);
        keyBuilder.b("W7.y0", bool);
        keyBuilder.b("W7.P0", bool);
        keyBuilder.b("W7.S0", bool);

        N_2 keys = keyBuilder.a();
        g8.b_2 keySet = new g8.b_2<>(keys);
        // Pairs the key set with a builder that carries both parent components.
        return new b8.a_2.c_2(keySet,
                new ViewModelComponentBuilder(this.singletonCImpl, this.activityRetainedCImpl));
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
        initActivity.prefsManager = singletonCImpl.prefsManagerProvider.get();
        initActivity.fcmManager = singletonCImpl.fcmManagerProvider.get();
    }

    @Override
    public final TextItemBinding d() {
        return new TextItemBinding(this.singletonCImpl, this.activityRetainedCImpl, this.self);
    }
}
