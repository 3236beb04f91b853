package B0;

import modifier.local.ModifierLocalKey;

/** Compose UI's ModifierLocalMap: the values a modifier-local node provides; G says whether it holds a key, K reads it. */
public abstract class f_2 {
    public abstract boolean G(c_2<?> key);

    public abstract Object K(ModifierLocalKey key);
}
