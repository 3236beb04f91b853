package components;

/**
 * A fragment that builds and holds its Hilt fragment component. a() is the same component under
 * the name the onboarding bases built on HiltFragment call. It is Hilt's component holder too, so Hilt's
 * view model factory and context wrapper find the component through it.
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
