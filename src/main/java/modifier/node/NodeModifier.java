package modifier.node;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ModifierLayoutNode;

/** Compose UI's Modifier, with its Element and the Node that modifier-local lookups walk. */
public interface NodeModifier extends Modifier {

    /** Modifier.Element. */
    interface Element extends Modifier.Element {
    }

    /**
     * Modifier.Node: i kindSet, j aggregateChildKindSet (its own kinds and those of every node below it in the
     * chain), k parent (towards the chain's head), l child, s isAttached. A node is its own delegatable node (E0).
     */
    abstract class Node implements DelegatableNode {
        public int i;
        public int j;
        public Node k;
        public Node l;
        public boolean s;
        /** The layout node whose chain holds this node while attached. */
        public ModifierLayoutNode layoutNode;

        @Override
        public Node E0() {
            return this;
        }
    }
}
