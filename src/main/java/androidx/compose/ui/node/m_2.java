package androidx.compose.ui.node;

import modifier.node.NodeModifier;

/**
 * Compose UI's NodeChain: the modifier nodes of one layout node from the head (e, outermost) to the tail (d, a
 * sentinel), linked by parent (k, towards the head) and child (l). The head's aggregate kind set covers the chain.
 */
public final class m_2 {
    public final e_2 layoutNode;
    public NodeModifier.Node d;
    public NodeModifier.Node e;

    m_2(e_2 layoutNode) {
        this.layoutNode = layoutNode;
        d = new Tail();
        d.layoutNode = layoutNode;
        d.s = true;
        e = d;
    }

    /** Puts node at the head of the chain, attached to this layout node. */
    public void add(NodeModifier.Node node) {
        node.l = e;
        node.k = null;
        e.k = node;
        node.j = node.i | e.j;
        node.layoutNode = layoutNode;
        node.s = true;
        e = node;
    }

    private static final class Tail extends NodeModifier.Node {
    }
}
