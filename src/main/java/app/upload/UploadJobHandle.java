package app.upload;

import a9.D_2;
import a9.F0_2;

/**
 * A handle which starts and cancels an upload
 *
 * @see #start()
 * @see #cancel()
 */
public final class UploadJobHandle implements UploadJob {
    public final D_2 scope;
    /**
     * The uploader which was used to construct this handle
     */
    public final ImageUploader uploader;
    /**
     * The coroutine handle of the upload job
     */
    public final F0_2 job;

    /**
     * Initializes the job handle
     *
     * @param scope    the scope of this job
     * @param uploader the uploader which is started by this handle
     * @param job      the job to be controlled
     * @see #uploader
     */
    public UploadJobHandle(D_2 scope, ImageUploader uploader, F0_2 job) {
        this.scope = scope;
        this.uploader = uploader;
        this.job = job;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void start() {
        // Only signals the uploader. The job was created elsewhere and passed in, so start does
        // not launch it.
        uploader.startSignal.a();
    }

    /**
     * {@inheritDoc}
     * <p>
     * Cancels the coroutine job of the upload.
     */
    @Override
    public void cancel() {
        // Passes null as the cause. Cancel acts on the job, while start acts on the uploader's
        // signal.
        job.e(null);
    }
}
