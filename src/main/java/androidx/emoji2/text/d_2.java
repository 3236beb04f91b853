package androidx.emoji2.text;

import app.emoji.EmojiMetadataTree;

import java.util.concurrent.ThreadPoolExecutor;

/** The background loader's callback (BackgroundDefaultLoader$1): passes the outcome on, then ends its executor. */
public final class d_2 extends c_2.h_2 {
    private final c_2.h_2 callback;
    private final ThreadPoolExecutor executor;

    public d_2(c_2.h_2 callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void a(Throwable throwable) {
        try {
            callback.a(throwable);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void b(EmojiMetadataTree metadataRepo) {
        try {
            callback.b(metadataRepo);
        } finally {
            executor.shutdown();
        }
    }
}
