package components;

/**
 * Hilt's GeneratedComponentManagerHolder as HiltFragment names it. a() is the same component under
 * the name the onboarding bases built on HiltFragment call.
 */
public interface ComponentOwner {
    Object getGeneratedComponent();

    default Object a() {
        return getGeneratedComponent();
    }
}
