/*
 * A map for a single key whose value lives in snapshot state. contains matches that key by
 * identity, and get returns the stored value.
 */
package modifier.local;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class ModifierLocalState extends ModifierLocalMap {
    public final ModifierLocalKey key;
    /**
     * Starts as null, so get returns null until a value is stored.
     */
    public final MutableState valueState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

    public ModifierLocalState(ModifierLocalKey key) {
        this.key = key;
    }

    @Override
    public boolean contains(ModifierLocal<?> key) {
        return key == this.key;
    }

    @Override
    public Object get(ModifierLocalKey key) {
        // Any other key throws, so callers must check contains first.
        if (key != this.key)
            throw new IllegalStateException("Check failed.");
        Object value = valueState.getValue();
        return value == null ? null : value;
    }
}
