/*
 * Wraps a loader callback so the executor that ran the load is shut down as soon as either outcome
 * has been reported.
 */
package app.emoji;

import java.util.concurrent.ThreadPoolExecutor;

/** The background loader's callback (BackgroundDefaultLoader$1): passes the outcome on, then ends its executor. */
public final class ShutdownLoaderCallback extends EmojiCompatTypes.LoaderCallback {
    private final EmojiCompatTypes.LoaderCallback callback;
    private final ThreadPoolExecutor executor;

    public ShutdownLoaderCallback(EmojiCompatTypes.LoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            // The finally block shuts the executor down even when the wrapped callback throws;
            // shutdown lets already queued tasks finish but takes no new ones.
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onLoaded(EmojiMetadataTree metadataRepo) {
        try {
            callback.onLoaded(metadataRepo);
        } finally {
            executor.shutdown();
        }
    }
}
