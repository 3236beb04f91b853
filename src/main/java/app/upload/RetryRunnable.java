package app.upload;

import io.runtime.mcumgr.exception.InsufficientMtuException;
import io.runtime.mcumgr.managers.ImageManager;
import io.runtime.mcumgr.task.TaskPerformer;
import io.runtime.mcumgr.task.UploadTask;
import io.runtime.mcumgr.task.UploadTaskCallback;
import io.runtime.mcumgr.transfer.UploadCall;

/**
 * The runnable which runs a single upload call and retries it once with an adjusted MTU
 *
 * @see Runnable
 */
public final class RetryRunnable implements Runnable {
    /**
     * The manager whose MTU is adjusted before retrying.
     */
    public final ImageManager config;
    /**
     * The call which this runnable operates on
     */
    public final UploadCall call;
    /**
     * Does this runnable allow retries?
     */
    public boolean retryable;

    public RetryRunnable(ImageManager config, UploadCall call) {
        this.config = config;
        this.call = call;
        this.retryable = true;
    }

    @Override
    public void run() {
        try {
            call.call();
        } catch (InsufficientMtuException e) {
            if (retryable) {
                // Passes the MTU from the error, or one less when it equals the current value, so
                // a retry always asks for a change.
                boolean shouldRetry = config.setUploadMtu(config.uploadMtu != e.mtu ? e.mtu : e.mtu - 1);
                if (shouldRetry) {
                    // The retry restarts at offset 0, and retryable is cleared first so the
                    // recursive run retries at most once.
                    call.upload.offset = 0;
                    retryable = false;
                    run();
                    return;
                }
            }
            // Failures that are not retried go to the upload's callback with the error.
            UploadTaskCallback callback = this.call.upload.callback;
            ((TaskPerformer) callback.performer).onTaskFailed((UploadTask) callback.task, e);
        }
    }
}
