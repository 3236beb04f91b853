package modifier.local;

/**
 * Key used for retrieval of values by {@link ModifierLocalReader#findModifierLocal}. The key has a
 * default factory, which supplies the value in case no ancestor provides one.
 */
public final class ModifierLocalKey<T> extends ModifierLocal<T> {
    /**
     * Matching is by identity, so each key instance is distinct even with equal factories.
     */
    public ModifierLocalKey(kotlin.jvm.functions.Function0 defaultFactory) {
        super(defaultFactory);
    }
}
