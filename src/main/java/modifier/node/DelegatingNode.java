package modifier.node;

/** Compose UI's DelegatingNode: delegate is the first of the nodes it delegates to, linked by their child field. */
public abstract class DelegatingNode extends NodeModifier.Node {
    public NodeModifier.Node delegate;
}
