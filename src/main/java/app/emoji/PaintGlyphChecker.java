package app.emoji;

import android.text.TextPaint;

/**
 * Whether the system font can draw an emoji (emoji2's DefaultGlyphChecker): the sequence is collected in the
 * thread's builder and tried on paint.
 */
public final class PaintGlyphChecker {
    public static final ThreadLocal<StringBuilder> builders = new ThreadLocal<>();
    public final TextPaint paint = new TextPaint();

    public PaintGlyphChecker() {
        paint.setTextSize(10);
    }
}
