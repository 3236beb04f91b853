package modifier.local;

public final class ModifierLocalEmpty extends ModifierLocalMap {
    public static final ModifierLocalEmpty DEFAULT = new ModifierLocalEmpty();

    /**
     * Provides no key and get throws, so callers must check contains first.
     */
    @Override
    public boolean contains(ModifierLocal<?> key) {
        return false;
    }

    @Override
    public Object get(ModifierLocalKey key) {
        throw new IllegalStateException("");
    }
}
