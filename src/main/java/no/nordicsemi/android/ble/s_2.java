package no.nordicsemi.android.ble;

/**
 * A request for high connection priority (Nordic BLE's ConnectionPriorityRequest with
 * CONNECTION_PRIORITY_HIGH), built by hand: {@code g} gives it a manager's request handler,
 * {@code a} enqueues it.
 */
public final class s_2 {
    private final ConnectionPriorityRequest request =
            Request.newConnectionPriorityRequest(ConnectionPriorityRequest.CONNECTION_PRIORITY_HIGH);

    /** handler: a manager's request handler, as {@link #requestHandlerOf} gives it. */
    public s_2 g(Object handler) {
        request.setRequestHandler((RequestHandler) handler);
        return this;
    }

    public void a() {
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
