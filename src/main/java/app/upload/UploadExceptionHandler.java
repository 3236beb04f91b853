package app.upload;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * A handler for uncaught exceptions in the upload for an {@link ImageUploader}
 * <p>
 * Logs the failure to the uploader's logger.
 *
 * @see CoroutineExceptionHandler
 */
public final class UploadExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * The uploader which is handled by this handler
     */
    public final ImageUploader uploader;

    /**
     * Initializes this handler
     *
     * @param uploader the uploader which is handled by this exception handler
     */
    public UploadExceptionHandler(ImageUploader uploader) {
        super(CoroutineExceptionHandler.Key);
        this.uploader = uploader;
    }

    /**
     * Logs the failure to the uploader's logger
     *
     * @param handle      the context in which this error occurred
     * @param thrown      the throwable that caused this exception
     */
    @Override
    public void handleException(CoroutineContext handle, Throwable thrown) {
        // Only logs the failure. It is not rethrown or passed to any upload callback, so the log
        // is the only record.
        uploader.getLogger().error("Upload failed", thrown);
    }
}
