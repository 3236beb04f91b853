package app.emoji;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;

/**
 * emoji2's EmojiCompatInitializer with the two pieces the emoji code names by their own names: its
 * background loader and its load runnable.
 */
public class EmojiCompatInitializer extends androidx.emoji2.text.EmojiCompatInitializer {

    /** BackgroundDefaultLoader: loads the default emoji font for context. */
    public static final class BackgroundDefaultLoader {
        public final Context context;

        public BackgroundDefaultLoader(Context context) {
            this.context = context.getApplicationContext();
        }
    }

    /** LoadEmojiCompatRunnable: loads EmojiCompat when it has been configured. */
    public static final class LoadEmojiCompatRunnable implements Runnable {
        @Override
        public void run() {
            try {
                app.trace.TraceSections.Api.begin("EmojiCompat.EmojiCompatInitializer.run");
                if (EmojiCompat.isConfigured()) {
                    EmojiCompat.get().load();
                }
            } finally {
                app.trace.TraceSections.Api.end();
            }
        }
    }
}
