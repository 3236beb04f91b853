package androidx.emoji2.text;

import app.emoji.EmojiGlyphInfo;
import app.emoji.EmojiSpan;
import app.emoji.GlyphSpan;

/** emoji2's EmojiCompat, as far as the emoji processor names it: d_2 is its SpanFactory. */
public final class c_2 {
    private c_2() {
    }

    /** Makes the span that draws a matched emoji. */
    public static class d_2 {
        public EmojiSpan createSpan(EmojiGlyphInfo rasterizer) {
            return new GlyphSpan(rasterizer);
        }
    }
}
