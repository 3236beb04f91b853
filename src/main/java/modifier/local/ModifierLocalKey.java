package modifier.local;

/**
 * Key used for retrieval of values by {@link ModifierLocalReader#findModifierLocal}. The key has a
 * default factory, which supplies the value in case no ancestor provides one.
 */
public final class ModifierLocalKey<T> extends B0.c_2<T> {
    /**
     * Matching is by identity, so each key instance is distinct even with equal factories.
     */
    public ModifierLocalKey(Q8.a_2 defaultFactory) {
        super(defaultFactory);
    }
}
