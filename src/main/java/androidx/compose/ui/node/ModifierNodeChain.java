package androidx.compose.ui.node;

import modifier.node.NodeModifier;

/**
 * Compose UI's NodeChain: the modifier nodes of one layout node from the head (outermost) to the tail (a
 * sentinel), linked by parent (towards the head) and child. The head's aggregate kind set covers the chain.
 */
public final class ModifierNodeChain {
    public final ModifierLayoutNode layoutNode;
    public NodeModifier.Node tail;
    public NodeModifier.Node head;

    ModifierNodeChain(ModifierLayoutNode layoutNode) {
        this.layoutNode = layoutNode;
        tail = new Tail();
        tail.layoutNode = layoutNode;
        tail.isAttached = true;
        head = tail;
    }

    /** Puts node at the head of the chain, attached to this layout node. */
    public void add(NodeModifier.Node node) {
        node.child = head;
        node.parent = null;
        head.parent = node;
        node.aggregateChildKindSet = node.kindSet | head.aggregateChildKindSet;
        node.layoutNode = layoutNode;
        node.isAttached = true;
        head = node;
    }

    private static final class Tail extends NodeModifier.Node {
    }
}
