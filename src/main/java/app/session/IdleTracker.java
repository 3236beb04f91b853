package app.session;

/**
 * Idle time of a session: idleMillis grows while nothing happens; the check that finds five minutes of it marks
 * the session its listener belongs to (session) as timed out.
 */
public final class IdleTracker {
    public long idleMillis;
    public final Listener listener;

    public IdleTracker(Session session) {
        this.listener = new Listener(session);
    }

    public static final class Listener {
        public final Session session;

        Listener(Session session) {
            this.session = session;
        }
    }

    public static final class Session {
        public boolean timedOut;
    }
}
