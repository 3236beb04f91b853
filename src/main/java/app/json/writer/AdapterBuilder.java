package app.json.writer;

/**
 * Marks a registry that adapters are registered with.
 */
public interface AdapterBuilder<T extends AdapterBuilder<T>> {
}
