package app.upload;

/**
 * The runnable which runs a single upload call and retries it once with an adjusted MTU
 *
 * @see Runnable
 */
public final class RetryRunnable implements Runnable {
    /**
     * The manager whose MTU is adjusted before retrying.
     */
    public final u8.c_2 config;
    /**
     * The call which this runnable operates on
     */
    public final A8.e_2 call;
    /**
     * Does this runnable allow retries?
     */
    public boolean retryable;

    public RetryRunnable(u8.c_2 config, A8.e_2 call) {
        this.config = config;
        this.call = call;
        this.retryable = true;
    }

    @Override
    public void run() {
        try {
            call.call();
        } catch (r8.a_2 e) {
            if (retryable) {
                // Passes the MTU from the error, or one less when it equals the current value, so
                // a retry always asks for a change.
                boolean shouldRetry = config.c(config.c != e.g ? e.g : e.g - 1);
                if (shouldRetry) {
                    // The retry restarts at offset 0, and retryable is cleared first so the
                    // recursive run retries at most once.
                    call.a.offset = 0;
                    retryable = false;
                    run();
                    return;
                }
            }
            // Failures that are not retried go to the upload's callback with the error.
            A6.r_2 callback = this.call.a.callback;
            ((z8.b_2.a_2) callback.g).d((q8.l_2) callback.h, e);
        }
    }
}
