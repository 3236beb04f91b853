package B0;

import kotlin.jvm.functions.Function0;

/** Compose UI's ModifierLocal: a key whose default factory (a) supplies the value when no ancestor provides one. */
public abstract class c_2<T> {
    public final Function0<T> a;

    public c_2(Function0<T> defaultFactory) {
        this.a = defaultFactory;
    }
}
