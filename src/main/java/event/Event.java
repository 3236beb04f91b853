/*
 * Generic event type whose toString always reports a null type and payload.
 */
package event;

public final class Event<T> {

    @Override
    public final String toString() {
        return "Event{type: null, payload: null}";
    }
}
