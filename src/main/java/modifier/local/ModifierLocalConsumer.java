package modifier.local;

import modifier.node.NodeModifier;

/**
 * An element which is handed a {@link ModifierLocalReader} from which modifier local values can be read.
 */
public interface ModifierLocalConsumer extends NodeModifier.Element {
    /**
     * @param scope the reader scope from which the values can be read.
     */
    void onModifierLocalChanged(ModifierLocalReader scope);
}
