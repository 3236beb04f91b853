package androidx.compose.ui.node;

/** Compose UI's LayoutNode, as far as modifier-local lookups walk it: its node chain (E) and its parent (u()). */
public final class e_2 {
    public final m_2 E = new m_2(this);
    public e_2 parent;

    public e_2 u() {
        return parent;
    }
}
