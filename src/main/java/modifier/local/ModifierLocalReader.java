package modifier.local;

/**
 * Scope from which modifier local values can be read.
 */
public interface ModifierLocalReader {
    /**
     * Reads the value provided for the key by the nearest ancestor that provides it.
     * If no ancestor provides it, the default value of the key is returned.
     *
     * @param key the unique key for which the value should be read.
     */
    Object findModifierLocal(ModifierLocalKey key);
}
