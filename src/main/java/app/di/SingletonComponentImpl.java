package app.di;

import app.callbacks.ActivityComponentBuilder;

public final class SingletonComponentImpl extends SingletonComponentBase {

    public final SingletonComponent applicationContext;

    public final g8.c_2<Y7.a_2> sessionProvider;

    public final SingletonComponentImpl self;

    public static final class ObjectProvider<T> implements g8.c_2<T> {
        @Override
        public final T get() {
            return (T) new b8.e_2();
        }
    }

    public SingletonComponentImpl(SingletonComponent container) {
        this.self = this;
        this.applicationContext = container;
        this.sessionProvider = g8.a_2.a(new ObjectProvider<>());
    }

    @Override
    public final Y7.a_2 a() {
        return this.sessionProvider.get();
    }

    @Override
    public final ActivityComponentBuilder b() {
        final SingletonComponentImpl self = this.self;
        return new ActivityComponentBuilder(this.applicationContext, self);
    }
}
