package modifier.local;

import modifier.node.NodeModifier;

/**
 * A holder containing a {@link ModifierLocalKey} and its value.
 */
public interface ModifierLocalHolder<T> extends NodeModifier.Element {
    /**
     * Providers built from a holder match on this key by identity.
     */
    ModifierLocalKey<T> getKey();

    /**
     * Retrieves the value held for the key returned by {@link #getKey}.
     */
    T getValue();
}
