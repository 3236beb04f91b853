package app.upload;

/**
 * Exception describing invalid transfer state
 */
public final class TransferStateException extends IllegalStateException {
    /**
     * Carries only a message; it is unchecked because IllegalStateException is.
     */
    public TransferStateException(String msg) {
        super(msg);
    }
}
