package app.upload;

import a9.A_2;

/**
 * A handler for uncaught exceptions in the upload for an {@link ImageUploader}
 * <p>
 * Logs the failure to {@link ImageUploader#log}.
 *
 * @see A_2
 */
public final class UploadExceptionHandler extends H8.a_2 implements A_2 {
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
        super(A_2.a_2.g);
        this.uploader = uploader;
    }

    /**
     * Logs the failure to {@link ImageUploader#log}
     *
     * @param handle      the context in which this error occurred
     * @param thrown      the throwable that caused this exception
     */
    @Override
    public void f0(H8.f_2 handle, Throwable thrown) {
        // Only logs the failure. It is not rethrown or passed to any upload callback, so the log
        // is the only record.
        uploader.log.d("Upload failed", thrown);
    }
}
