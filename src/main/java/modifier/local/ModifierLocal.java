package modifier.local;

import kotlin.jvm.functions.Function0;

/** Compose UI's ModifierLocal: a key whose default factory supplies the value when no ancestor provides one. */
public abstract class ModifierLocal<T> {
    public final Function0<T> defaultFactory;

    public ModifierLocal(Function0<T> defaultFactory) {
        this.defaultFactory = defaultFactory;
    }
}
