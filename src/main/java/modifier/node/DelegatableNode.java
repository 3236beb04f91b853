package modifier.node;

/** Compose UI's DelegatableNode: getNode() is the Modifier.Node it stands for. */
public interface DelegatableNode {
    NodeModifier.Node getNode();
}
