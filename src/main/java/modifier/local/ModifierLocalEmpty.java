package modifier.local;

public final class ModifierLocalEmpty extends ModifierLocalMap {
    public static final ModifierLocalEmpty DEFAULT = new ModifierLocalEmpty();

    /**
     * Provides no key and K throws, so callers must check G first.
     */
    @Override
    public boolean G(ModifierLocal<?> key) {
        return false;
    }

    @Override
    public Object K(ModifierLocalKey key) {
        throw new IllegalStateException("");
    }
}
