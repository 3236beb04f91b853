package h0;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ModifierLayoutNode;

/** Compose UI's Modifier, with its Element (b_2) and the Node (c_2) that modifier-local lookups walk. */
public interface f_2 extends Modifier {

    /** Modifier.Element. */
    interface b_2 extends Modifier.Element {
    }

    /**
     * Modifier.Node: i kindSet, j aggregateChildKindSet (its own kinds and those of every node below it in the
     * chain), k parent (towards the chain's head), l child, s isAttached. A node is its own delegatable node (E0).
     */
    abstract class c_2 implements C0.h_2 {
        public int i;
        public int j;
        public c_2 k;
        public c_2 l;
        public boolean s;
        /** The layout node whose chain holds this node while attached. */
        public ModifierLayoutNode layoutNode;

        @Override
        public c_2 E0() {
            return this;
        }
    }
}
