package modifier.node;

/** Compose UI's DelegatableNode: E0 is the Modifier.Node it stands for. */
public interface DelegatableNode {
    NodeModifier.Node E0();
}
