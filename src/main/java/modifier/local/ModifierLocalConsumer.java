package modifier.local;

/**
 * An element which is handed a {@link ModifierLocalReader} from which modifier local values can be read.
 */
public interface ModifierLocalConsumer extends h0.f_2.b_2 {
    /**
     * @param scope the reader scope from which the values can be read.
     */
    void onModifierLocalChanged(ModifierLocalReader scope);
}
