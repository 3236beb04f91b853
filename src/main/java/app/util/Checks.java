package app.util;

/** androidx.core's Preconditions: notNull hands value back, or throws NullPointerException(message) for null. */
public final class Checks {
    private Checks() {
    }

    public static <T> T notNull(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
