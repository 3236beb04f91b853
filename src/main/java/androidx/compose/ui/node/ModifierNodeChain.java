package androidx.compose.ui.node;

import modifier.node.NodeModifier;

/**
 * Compose UI's NodeChain: the modifier nodes of one layout node from the head (outermost) to the tail (a
 * sentinel), linked by parent (k, towards the head) and child (l). The head's aggregate kind set covers the chain.
 */
public final class ModifierNodeChain {
    public final ModifierLayoutNode layoutNode;
    public NodeModifier.Node tail;
    public NodeModifier.Node head;

    ModifierNodeChain(ModifierLayoutNode layoutNode) {
        this.layoutNode = layoutNode;
        tail = new Tail();
        tail.layoutNode = layoutNode;
        tail.s = true;
        head = tail;
    }

    /** Puts node at the head of the chain, attached to this layout node. */
    public void add(NodeModifier.Node node) {
        node.l = head;
        node.k = null;
        head.k = node;
        node.j = node.i | head.j;
        node.layoutNode = layoutNode;
        node.s = true;
        head = node;
    }

    private static final class Tail extends NodeModifier.Node {
    }
}
