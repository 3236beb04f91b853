// firebase-sessions' SessionEvent: an event (its type) of one app session, with the time it happened.
package d7;

public final class v_2 {
    public final String eventType;
    public final String sessionId;
    public final long timestampUs;

    public v_2(String eventType, String sessionId, long timestampUs) {
        this.eventType = eventType;
        this.sessionId = sessionId;
        this.timestampUs = timestampUs;
    }
}
