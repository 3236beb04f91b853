package app.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;

/** The span that draws an emoji from the emoji font (emoji2's TypefaceEmojiSpan). */
public final class GlyphSpan extends EmojiSpan {
    public GlyphSpan(EmojiGlyphInfo rasterizer) {
        super(rasterizer);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        rasterizer.draw(canvas, x, y, paint);
    }
}
