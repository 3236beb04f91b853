/*
 * Activity-retained component that serves one cached retained lifecycle and builds activity
 * components bound to the singleton component and to itself.
 */
package app.di;

import app.callbacks.ActivityComponentBuilder;

public final class SingletonComponentImpl extends SingletonComponentBase {

    public final SingletonComponent applicationContext;

    public final dagger.internal.Provider<dagger.hilt.android.ActivityRetainedLifecycle> sessionProvider;

    public final SingletonComponentImpl self;

    public static final class ObjectProvider<T> implements dagger.internal.Provider<T> {
        @Override
        public final T get() {
            // Builds a new RetainedLifecycleImpl on every call; the caching is done by the
            // DoubleCheck wrapper, not here.
            return (T) new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
        }
    }

    public SingletonComponentImpl(SingletonComponent container) {
        this.self = this;
        this.applicationContext = container;
        // DoubleCheck.provider stores the first result, so every getActivityRetainedLifecycle call
        // on this instance returns that same lifecycle object.
        this.sessionProvider = dagger.internal.DoubleCheck.provider(new ObjectProvider<>());
    }

    @Override
    public final dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return this.sessionProvider.get();
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        final SingletonComponentImpl self = this.self;
        return new ActivityComponentBuilder(this.applicationContext, self);
    }
}
