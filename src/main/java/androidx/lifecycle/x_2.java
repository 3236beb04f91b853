package androidx.lifecycle;

/** Lifecycle's LifecycleOwner, as a type the Java callers can name. */
public interface x_2 extends LifecycleOwner {
}
