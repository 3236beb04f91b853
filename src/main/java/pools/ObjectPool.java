package pools;

import androidx.core.util.Pools;

/** androidx.core's Pools.SimplePool under the name the code uses. */
public class ObjectPool<T> extends Pools.SimplePool<T> {

    public ObjectPool(int maxPoolSize) {
        super(maxPoolSize);
    }
}
