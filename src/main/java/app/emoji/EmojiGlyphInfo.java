package app.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import app.flatbuffer.MetadataTable;

/**
 * One emoji of the emoji font (emoji2's TypefaceEmojiRasterizer): its metadata table and the typeface that draws
 * it. flags caches the glyph check (bit 1 missing, bit 2 present) and marks an exclusion (bit 4).
 */
public final class EmojiGlyphInfo {
    private final MetadataTable table;
    private final Typeface typeface;
    public int flags;

    public EmojiGlyphInfo(MetadataTable table, Typeface typeface) {
        this.table = table;
        this.typeface = typeface;
    }

    public MetadataTable table() {
        return table;
    }

    /** Draws the emoji's glyph (its id in the emoji font) at x on baseline y, in the emoji typeface. */
    public void draw(Canvas canvas, float x, float y, Paint paint) {
        Typeface previous = paint.getTypeface();
        paint.setTypeface(typeface);
        char[] glyph = Character.toChars(table.id());
        canvas.drawText(glyph, 0, glyph.length, x, y, paint);
        paint.setTypeface(previous);
    }
}
