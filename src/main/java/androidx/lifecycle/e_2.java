package androidx.lifecycle;

/** Lifecycle's DefaultLifecycleObserver, with onResume under its short name e. */
public interface e_2 extends DefaultLifecycleObserver {
    void e(x_2 owner);

    @Override
    default void onResume(LifecycleOwner owner) {
        e(owner instanceof x_2 ? (x_2) owner : owner::getLifecycle);
    }
}
