package modifier.node;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ModifierLayoutNode;

/** Compose UI's Modifier, with its Element and the Node that modifier-local lookups walk. */
public interface NodeModifier extends Modifier {

    /** Modifier.Element. */
    interface Element extends Modifier.Element {
    }

    /**
     * Modifier.Node: its kindSet, its aggregateChildKindSet (its own kinds and those of every node below it in the
     * chain), its parent (towards the chain's head), child and isAttached. A node is its own delegatable node.
     */
    abstract class Node implements DelegatableNode {
        public int kindSet;
        public int aggregateChildKindSet;
        public Node parent;
        public Node child;
        public boolean isAttached;
        /** The layout node whose chain holds this node while attached. */
        public ModifierLayoutNode layoutNode;

        @Override
        public Node getNode() {
            return this;
        }
    }
}
