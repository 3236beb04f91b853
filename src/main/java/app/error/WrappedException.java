/*
 * A RuntimeException whose getCause returns the public cause field, which stays null until
 * assigned.
 */
package app.error;

public final class WrappedException extends RuntimeException {

    public Throwable cause;

    @Override
    public final Throwable getCause() {
        return this.cause;
    }

    public WrappedException(String message) {
        super(message);
    }
}
