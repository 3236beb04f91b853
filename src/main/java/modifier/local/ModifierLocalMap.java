package modifier.local;

/** Compose UI's ModifierLocalMap: the values a modifier-local node provides; G says whether it holds a key, K reads it. */
public abstract class ModifierLocalMap {
    public abstract boolean G(ModifierLocal<?> key);

    public abstract Object K(ModifierLocalKey key);
}
