package components;

/**
 * A fragment that builds and holds its Hilt fragment component. a() is the same component under
 * the name the onboarding bases built on HiltFragment call.
 */
public interface ComponentOwner extends dagger.hilt.internal.GeneratedComponentManager<Object> {
    Object getGeneratedComponent();

    /** Hilt's view model factory and entry points reach the component through this. */
    @Override
    default Object generatedComponent() {
        return getGeneratedComponent();
    }

    default Object a() {
        return getGeneratedComponent();
    }
}
