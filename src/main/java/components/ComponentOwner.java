package components;

/**
 * A fragment that builds and holds its Hilt fragment component. a() is the same component under
 * the name the onboarding bases built on HiltFragment call.
 */
public interface ComponentOwner {
    Object getGeneratedComponent();

    default Object a() {
        return getGeneratedComponent();
    }
}
