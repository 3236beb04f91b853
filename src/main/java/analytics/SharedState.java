/*
 * Each instance builds its own EventBridgeImpl, while the lock object and the insertion-ordered
 * cache map are static and so are shared by every instance in the process.
 */
package analytics;

import java.util.LinkedHashMap;

import com.amplitude.eventbridge.EventBridge;
import com.amplitude.eventbridge.EventBridgeImpl;

public final class SharedState {

    public static final class Marker {
    }

    public static final Object sharedLock = new Object();

    public static final LinkedHashMap cacheMap = new LinkedHashMap<>();

    public final EventBridge eventBridge;

    public SharedState() {
        this.eventBridge = new EventBridgeImpl();
    }
}
