package analytics;

import java.util.LinkedHashMap;

import storage.IdentityStorage;

public final class SharedState {

    public static final class Marker {
    }

    public static final Object sharedLock = new Object();

    /**
     * This map is static, so every instance shares it. LinkedHashMap keeps insertion order but is
     * not synchronized itself.
     */
    public static final LinkedHashMap cacheMap = new LinkedHashMap<>();

    public final IdentityStorage limiter;

    public SharedState() {
        this.limiter = new IdentityStorage(1);
    }
}
