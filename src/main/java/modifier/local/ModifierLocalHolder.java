package modifier.local;

/**
 * A holder containing a {@link ModifierLocalKey} and its value.
 */
public interface ModifierLocalHolder<T> extends h0.f_2.b_2 {
    /**
     * Providers built from a holder match on this key by identity.
     */
    ModifierLocalKey<T> getKey();

    /**
     * Retrieves the value held for the key returned by {@link #getKey}.
     */
    T getValue();
}
