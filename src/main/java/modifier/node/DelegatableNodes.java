package modifier.node;

import androidx.compose.ui.node.ModifierLayoutNode;

/** Compose UI's DelegatableNodeKt: requireLayoutNode, and pop, which takes the last node off a traversal stack. */
public final class DelegatableNodes {
    private DelegatableNodes() {
    }

    public static ModifierLayoutNode requireLayoutNode(DelegatableNode node) {
        ModifierLayoutNode layoutNode = node.getNode().layoutNode;
        if (layoutNode == null) {
            throw new IllegalStateException("Cannot obtain node coordinator. Is the Modifier.Node attached?");
        }
        return layoutNode;
    }

    /** The last node pushed on the stack, removed from it; null when there is no stack or it is empty. */
    public static NodeModifier.Node pop(MutableVector<NodeModifier.Node> stack) {
        if (stack == null || stack.size == 0) {
            return null;
        }
        return stack.removeAt(stack.size - 1);
    }
}
