/*
 * Lets a node read modifier local values by searching upward from itself. findModifierLocal first
 * climbs the parent links inside the node's own layout node. It then moves through each parent
 * layout node, starting at that layout node's tail. It returns the value from the first
 * ModifierLocalNode whose provider contains the key. Delegating nodes are expanded into their
 * delegate children along the way. If nothing matches, the key's default factory supplies the
 * value.
 */
package modifier.local;

import modifier.node.NodeModifier;
import modifier.node.DelegatableNode;
import modifier.node.DelegatingNode;
import modifier.node.DelegatableNodes;
import modifier.node.MutableVector;

import androidx.compose.ui.node.ModifierLayoutNode;
import androidx.compose.ui.node.ModifierNodeChain;

public interface ModifierLocalNode extends ModifierLocalReader, DelegatableNode {
    /**
     * The values which this node provides to the nodes below it.
     */
    default ModifierLocalMap getDefaultProvider() {
        // The empty map contains no key, so by default a node is passed over by the search.
        return ModifierLocalEmpty.DEFAULT;
    }

    @Override
    default Object findModifierLocal(ModifierLocalKey key) {
        // Reading is allowed only from an attached node.
        if (!getNode().isAttached) throw new IllegalArgumentException("ModifierLocal accessed from an unattached node");
        if (!getNode().isAttached) throw new IllegalStateException("visitAncestors called on an unattached node");
        // Walk up the ancestors to the nearest node which provides the key
        NodeModifier.Node node = getNode().parent;
        ModifierLayoutNode layoutNode = DelegatableNodes.requireLayoutNode(this);
        while (layoutNode != null) {
            // Layout nodes whose head aggregate mask lacks bit 0x20 are skipped without visiting
            // any of their nodes.
            if ((layoutNode.nodes.head.aggregateChildKindSet & 0x20) != 0) {
                // Follows the parent links inside one layout node. The bottom of the loop then moves to
                // the parent layout node's tail node.
                while (node != null) {
                    if ((node.kindSet & 0x20) != 0) {
                        NodeModifier.Node kid = node;
                        MutableVector onVisitedNodes = null;
                        while (kid != null) {
                            if (kid instanceof ModifierLocalNode) {
                                ModifierLocalNode local = (ModifierLocalNode) kid;
                                // The first provider that contains the key ends the search, even
                                // when the value it holds is null.
                                if (local.getDefaultProvider().contains(key)) {
                                    return local.getDefaultProvider().get(key);
                                }
                            } else if ((kid.kindSet & 0x20) != 0 && kid instanceof DelegatingNode) {
                                // A delegating node is searched through its delegate children. A single
                                // matching child is visited directly; several are collected in
                                // onVisitedNodes and taken back one at a time by DelegatableNodes.pop.
                                NodeModifier.Node child = ((DelegatingNode) kid).delegate;
                                int count = 0;
                                while (child != null) {
                                    if ((child.kindSet & 0x20) != 0) {
                                        count++;
                                        // The first matching delegate replaces kid, so it is
                                        // checked next without using the vector.
                                        if (count == 1) {
                                            kid = child;
                                        } else {
                                            if (onVisitedNodes == null) {
                                                onVisitedNodes = new MutableVector(new NodeModifier.Node[16]);
                                            }
                                            // When a second match appears, the first match is
                                            // moved from kid into the vector. For example, if
                                            // delegates A and C carry the bit, both A and C end up
                                            // in the vector.
                                            if (kid != null) {
                                                onVisitedNodes.add(kid);
                                                kid = null;
                                            }
                                            onVisitedNodes.add(child);
                                        }
                                    }
                                    child = child.child;
                                }
                                // With exactly one match, continue rechecks the new kid. With none
                                // or several matches, the next kid comes from pop.
                                if (count == 1) {
                                    continue;
                                }
                            }
                            kid = DelegatableNodes.pop(onVisitedNodes);
                        }
                    }
                    node = node.parent;
                }
            }
            // At the root there is no parent, so layoutNode becomes null and the outer loop ends.
            layoutNode = layoutNode.getParent();
            ModifierNodeChain nodes = layoutNode != null ? layoutNode.nodes : null;
            if (nodes != null) node = nodes.tail;
            else node = null;
        }
        // No ancestor provided the key, so the key's default factory is invoked for this miss.
        return key.defaultFactory.invoke();
    }
}
