package app.emoji;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.x_2;

public final class EmojiDelayedInit implements androidx.lifecycle.e_2 {
    public final EmojiCompatInitializer emojiInitializer;
    public final androidx.lifecycle.n_2 lifecycle;

    public EmojiDelayedInit(EmojiCompatInitializer emojiCompatInitializer, androidx.lifecycle.n_2 lifecycle) {
        this.emojiInitializer = emojiCompatInitializer;
        this.lifecycle = lifecycle;
    }

    /**
     * Emoji loading is deferred by 500 ms on the main looper. On API 28 and up the handler comes
     * from AsyncHandlerFactory; older releases get a plain Handler.
     */
    @Override
    public final void e(x_2 owner) {
        this.emojiInitializer.getClass();
        Handler handler = Build.VERSION.SDK_INT >= 28 ? AsyncHandlerFactory.create(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
        EmojiCompatInitializer.c_2 loadTask = new EmojiCompatInitializer.c_2();
        handler.postDelayed(loadTask, 500L);
        this.lifecycle.c(this);
    }
}
