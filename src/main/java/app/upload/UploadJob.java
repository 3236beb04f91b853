package app.upload;

/**
 * A handle to an upload job.
 * <p>
 * To start the upload call {@link #start}, to request cancellation call {@link #cancel}.
 */
public interface UploadJob {
    /**
     * Starts the upload process
     */
    void start();

    /**
     * Cancels an upload
     */
    void cancel();
}
