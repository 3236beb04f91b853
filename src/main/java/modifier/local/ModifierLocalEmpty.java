package modifier.local;

public final class ModifierLocalEmpty extends B0.f_2 {
    public static final ModifierLocalEmpty DEFAULT = new ModifierLocalEmpty();

    /**
     * Provides no key and K throws, so callers must check G first.
     */
    @Override
    public boolean G(B0.c_2<?> key) {
        return false;
    }

    @Override
    public Object K(ModifierLocalKey key) {
        throw new IllegalStateException("");
    }
}
