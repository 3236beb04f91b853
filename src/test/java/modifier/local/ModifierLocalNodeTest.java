package modifier.local;

import modifier.node.NodeModifier;

import static org.junit.Assert.assertEquals;

import androidx.compose.ui.node.e_2;
import org.junit.Test;

public class ModifierLocalNodeTest {
    /** A modifier node of kind 0x20 (modifier local) that provides the values of its provider. */
    static final class Local extends NodeModifier.Node implements ModifierLocalNode {
        final ModifierLocalMap provider;

        Local(ModifierLocalMap provider) {
            this.provider = provider;
            i = 0x20;
        }

        @Override
        public ModifierLocalMap getDefaultProvider() {
            return provider;
        }
    }

    static Local provides(ModifierLocalKey<String> key, String value) {
        ModifierLocalValue provider = new ModifierLocalValue();
        provider.key = new ModifierLocalHolder<String>() {
            @Override public ModifierLocalKey<String> getKey() { return key; }
            @Override public String getValue() { return value; }
        };
        return new Local(provider);
    }

    @Test
    public void readsTheNearestAncestorsValueAndTheKeysDefaultOnAMiss() {
        ModifierLocalKey<String> colour = new ModifierLocalKey<>(() -> "no colour");
        ModifierLocalKey<String> size = new ModifierLocalKey<>(() -> "no size");
        ModifierLocalKey<String> shape = new ModifierLocalKey<>(() -> "no shape");
        // grandparent provides colour and size, parent provides colour again, child reads
        e_2 grandparent = new e_2();
        grandparent.E.add(provides(colour, "far red"));
        grandparent.E.add(provides(size, "large"));
        e_2 parent = new e_2();
        parent.parent = grandparent;
        parent.E.add(provides(colour, "near blue"));
        e_2 child = new e_2();
        child.parent = parent;
        Local reader = new Local(ModifierLocalEmpty.DEFAULT);
        child.E.add(reader);

        assertEquals("near blue", reader.findModifierLocal(colour));
        assertEquals("large", reader.findModifierLocal(size));
        assertEquals("no shape", reader.findModifierLocal(shape));
    }
}
