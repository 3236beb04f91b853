package components;

/**
 * A fragment that builds and holds its Hilt fragment component. a() is the same component under
 * the name the onboarding bases built on HiltFragment call; generatedComponent() under Hilt's own, so
 * Hilt's entry points (the fragment's default view model factory) reach it.
 */
public interface ComponentOwner extends dagger.hilt.internal.GeneratedComponentManager<Object> {
    Object getGeneratedComponent();

    @Override
    default Object generatedComponent() {
        return getGeneratedComponent();
    }

    default Object a() {
        return getGeneratedComponent();
    }
}
