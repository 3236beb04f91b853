package androidx.compose.ui.node;

/** Compose UI's LayoutNode, as far as modifier-local lookups walk it: its node chain (nodes) and its parent. */
public final class ModifierLayoutNode {
    public final ModifierNodeChain nodes = new ModifierNodeChain(this);
    public ModifierLayoutNode parent;

    public ModifierLayoutNode getParent() {
        return parent;
    }
}
