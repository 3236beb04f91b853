package modifier.node;

/** Compose UI's DelegatingNode: u is the first of the nodes it delegates to, linked by their child field (l). */
public abstract class DelegatingNode extends NodeModifier.Node {
    public NodeModifier.Node u;
}
