package components;

/**
 * A fragment that builds and holds its Hilt fragment component; generatedComponent() gives it under
 * Hilt's own name, so Hilt's entry points (the fragment's default view model factory) reach it.
 */
public interface ComponentOwner extends dagger.hilt.internal.GeneratedComponentManager<Object> {
    Object getGeneratedComponent();

    @Override
    default Object generatedComponent() {
        return getGeneratedComponent();
    }
}
