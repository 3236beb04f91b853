/*
 * A lifecycle observer that, on the first onResume, schedules emoji loading on the main thread 500
 * ms later and then unregisters itself, so the load is posted only once.
 */
package app.emoji;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class EmojiDelayedInit implements DefaultLifecycleObserver {
    public final EmojiCompatInitializer emojiInitializer;
    public final Lifecycle lifecycle;

    public EmojiDelayedInit(EmojiCompatInitializer emojiCompatInitializer, Lifecycle lifecycle) {
        this.emojiInitializer = emojiCompatInitializer;
        this.lifecycle = lifecycle;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        this.emojiInitializer.getClass();
        // From API 28 the handler comes from AsyncHandlerFactory, and earlier releases use a plain
        // Handler; both run on the main looper.
        Handler handler = Build.VERSION.SDK_INT >= 28 ? AsyncHandlerFactory.create(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
        EmojiCompatInitializer.LoadEmojiCompatRunnable loadTask = new EmojiCompatInitializer.LoadEmojiCompatRunnable();
        handler.postDelayed(loadTask, 500L);
        this.lifecycle.removeObserver(this);
    }
}
