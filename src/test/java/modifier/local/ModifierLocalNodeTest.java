/*
 * Checks how a modifier-local node resolves keys through a tree of ModifierLayoutNodes. Local is a
 * modifier node that exposes a fixed provider map. The helper provides builds a Local that
 * supplies one key with one value. The test stacks providers on a grandparent and a parent, hangs
 * a reader on the child, and shows that a lookup returns the nearest provider's value or, failing
 * that, the key's default.
 */
package modifier.local;

import modifier.node.NodeModifier;

import static org.junit.Assert.assertEquals;

import androidx.compose.ui.node.ModifierLayoutNode;
import org.junit.Test;

public class ModifierLocalNodeTest {
    /** A modifier node of kind 0x20 (modifier local) that provides the values of its provider. */
    static final class Local extends NodeModifier.Node implements ModifierLocalNode {
        /**
         * The map returned from getDefaultProvider; lookups read the values a node provides from
         * it.
         */
        final ModifierLocalMap provider;

        Local(ModifierLocalMap provider) {
            this.provider = provider;
            // Without this kind bit set, the node would not be taken as a modifier-local node
            // during the lookup.
            kindSet = 0x20;
        }

        @Override
        public ModifierLocalMap getDefaultProvider() {
            return provider;
        }
    }

    static Local provides(ModifierLocalKey<String> key, String value) {
        ModifierLocalValue provider = new ModifierLocalValue();
        // The field named key holds the whole holder, the key paired with its value, not just the
        // key.
        provider.key = new ModifierLocalHolder<String>() {
            @Override public ModifierLocalKey<String> getKey() { return key; }
            @Override public String getValue() { return value; }
        };
        return new Local(provider);
    }

    @Test
    public void readsTheNearestAncestorsValueAndTheKeysDefaultOnAMiss() {
        // Each key carries a factory for its default; the lookup uses it only when no ancestor
        // provides that key.
        ModifierLocalKey<String> colour = new ModifierLocalKey<>(() -> "no colour");
        ModifierLocalKey<String> size = new ModifierLocalKey<>(() -> "no size");
        ModifierLocalKey<String> shape = new ModifierLocalKey<>(() -> "no shape");
        // grandparent provides colour and size, parent provides colour again, child reads
        ModifierLayoutNode grandparent = new ModifierLayoutNode();
        grandparent.nodes.add(provides(colour, "far red"));
        grandparent.nodes.add(provides(size, "large"));
        ModifierLayoutNode parent = new ModifierLayoutNode();
        parent.parent = grandparent;
        parent.nodes.add(provides(colour, "near blue"));
        ModifierLayoutNode child = new ModifierLayoutNode();
        child.parent = parent;
        // The reader provides the empty map, so nothing it holds can hide what its ancestors
        // provide.
        Local reader = new Local(ModifierLocalEmpty.DEFAULT);
        child.nodes.add(reader);

        // colour is provided by both ancestors: the parent's "near blue" wins over the
        // grandparent's "far red". size is only on the grandparent. shape is nowhere, so it falls
        // back to "no shape".
        assertEquals("near blue", reader.findModifierLocal(colour));
        assertEquals("large", reader.findModifierLocal(size));
        assertEquals("no shape", reader.findModifierLocal(shape));
    }
}
