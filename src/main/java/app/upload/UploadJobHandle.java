package app.upload;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * A handle which starts and cancels an upload
 *
 * @see #start()
 * @see #cancel()
 */
public final class UploadJobHandle implements UploadJob {
    public final CoroutineScope scope;
    /**
     * The uploader which was used to construct this handle
     */
    public final ImageUploader uploader;
    /**
     * The coroutine handle of the upload job
     */
    public final Job job;

    /**
     * Initializes the job handle
     *
     * @param scope    the scope of this job
     * @param uploader the uploader which is started by this handle
     * @param job      the job to be controlled
     * @see #uploader
     */
    public UploadJobHandle(CoroutineScope scope, ImageUploader uploader, Job job) {
        this.scope = scope;
        this.uploader = uploader;
        this.job = job;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void start() {
        // The job was created elsewhere, not started, and passed in: start launches it.
        job.start();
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
        job.cancel(null);
    }
}
