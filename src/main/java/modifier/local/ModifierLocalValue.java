package modifier.local;

public final class ModifierLocalValue extends ModifierLocalMap {
    /**
     * The holder's key decides lookups, and its current value is read on each get.
     */
    public ModifierLocalHolder<?> key;

    @Override
    public boolean contains(ModifierLocal<?> key) {
        // Compares the key by identity.
        return key == this.key.getKey();
    }

    @Override
    public Object get(ModifierLocalKey key) {
        if (key != this.key.getKey())
            throw new IllegalStateException("Check failed.");
        return this.key.getValue();
    }
}
