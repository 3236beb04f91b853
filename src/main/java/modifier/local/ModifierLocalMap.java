package modifier.local;

/** Compose UI's ModifierLocalMap: the values a modifier-local node provides; contains says whether it holds a key, get reads it. */
public abstract class ModifierLocalMap {
    public abstract boolean contains(ModifierLocal<?> key);

    public abstract Object get(ModifierLocalKey key);
}
