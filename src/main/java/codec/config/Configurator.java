package codec.config;

/**
 * Marks a builder that configures encoders.
 */
public interface Configurator<T extends Configurator<T>> {
}
