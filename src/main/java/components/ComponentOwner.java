package components;

/** A fragment that builds and holds its Hilt fragment component. */
public interface ComponentOwner {
    Object getGeneratedComponent();
}
