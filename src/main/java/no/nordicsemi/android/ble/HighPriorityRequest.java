package no.nordicsemi.android.ble;

/**
 * A request for high connection priority (Nordic BLE's ConnectionPriorityRequest with
 * CONNECTION_PRIORITY_HIGH), built by hand: {@code setRequestHandler} gives it a manager's
 * request handler, {@code enqueue} enqueues it.
 */
public final class HighPriorityRequest {
    private final ConnectionPriorityRequest request =
            Request.newConnectionPriorityRequest(ConnectionPriorityRequest.CONNECTION_PRIORITY_HIGH);

    /** handler: a manager's request handler, as {@link #requestHandlerOf} gives it. */
    public HighPriorityRequest setRequestHandler(Object handler) {
        request.setRequestHandler((RequestHandler) handler);
        return this;
    }

    public void enqueue() {
        request.enqueue();
    }

    /**
     * The handler that runs the manager's requests (its package-private requestHandler, whose type
     * is hidden outside this package).
     */
    public static Object requestHandlerOf(BleManager manager) {
        return manager.requestHandler;
    }
}
