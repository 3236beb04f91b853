package androidx.lifecycle;

/** A Lifecycle, with removeObserver under its short name c. */
public final class n_2 {
    public final Lifecycle lifecycle;

    public n_2(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void c(LifecycleObserver observer) {
        lifecycle.removeObserver(observer);
    }
}
