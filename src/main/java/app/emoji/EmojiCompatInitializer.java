package app.emoji;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;

/**
 * emoji2's EmojiCompatInitializer with the two pieces the emoji code names by their short names: b_2 its
 * background loader, c_2 its load runnable.
 */
public class EmojiCompatInitializer extends androidx.emoji2.text.EmojiCompatInitializer {

    /** BackgroundDefaultLoader: loads the default emoji font for context (a). */
    public static final class b_2 {
        public final Context a;

        public b_2(Context context) {
            this.a = context.getApplicationContext();
        }
    }

    /** LoadEmojiCompatRunnable: loads EmojiCompat when it has been configured. */
    public static final class c_2 implements Runnable {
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
