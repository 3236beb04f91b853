package modifier.local;

import V.h1_2;
import V.m0_2;

public final class ModifierLocalState extends B0.f_2 {
    public final ModifierLocalKey key;
    /**
     * Starts as null, so K returns null until a value is stored.
     */
    public final m0_2 valueState = B4.d_2.q(null, h1_2.b);

    public ModifierLocalState(ModifierLocalKey key) {
        this.key = key;
    }

    @Override
    public boolean G(B0.c_2<?> key) {
        return key == this.key;
    }

    @Override
    public Object K(ModifierLocalKey key) {
        if (key != this.key)
            throw new IllegalStateException("Check failed.");
        Object value = valueState.getValue();
        return value == null ? null : value;
    }
}
