/*
 * A ReplacementSpan that sizes an emoji from its metadata so it fits the surrounding text's line
 * height. getSize computes a scale as the paint's ascent-to-descent height over the metadata
 * height, stores the metadata width times that scale in width, and copies the paint's metrics into
 * fm so the line keeps the text's own height.
 */
package app.emoji;

import app.flatbuffer.MetadataTable;
import androidx.core.util.Preconditions;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public abstract class EmojiSpan extends ReplacementSpan {
	public final EmojiGlyphInfo rasterizer;
	public final Paint.FontMetricsInt fontMetricsCache = new Paint.FontMetricsInt();
	public short width = -1;
	public float scale = 1.0F;

	public EmojiSpan(EmojiGlyphInfo rasterizer) {
		Preconditions.checkNotNull(rasterizer, "rasterizer cannot be null");
		this.rasterizer = rasterizer;
	}

	@Override
	public final int getSize(Paint paint, @SuppressLint("UnknownNullness") CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Paint.FontMetricsInt fontMetrics = this.fontMetricsCache;
		paint.getFontMetricsInt(fontMetrics);
		// Example: ascent -40 and descent 10 give a height of 50; with a metadata height of 100
		// the scale is 0.5, and a metadata width of 120 gives a width of 60.
		float futureHeight = Math.abs(fontMetrics.descent - fontMetrics.ascent) * 1.0F;
		EmojiGlyphInfo rasterizer = this.rasterizer;
		MetadataTable heightTable = rasterizer.table();
		int heightOffset = heightTable.offset(14);
		this.scale = futureHeight / (heightOffset != 0 ? heightTable.buffer.getShort(heightOffset + heightTable.position) : (short) 0);
		MetadataTable heightTableAgain = rasterizer.table();
		int heightOffsetAgain = heightTableAgain.offset(14);
		if (heightOffsetAgain != 0) {
			heightTableAgain.buffer.getShort(heightOffsetAgain + heightTableAgain.position);
		}
		MetadataTable widthTable = rasterizer.table();
		int widthOffset = widthTable.offset(12);
		// The product is truncated first to int and then to short, and it is cached in the width
		// field as well as returned.
		short width = this.width = (short) (int) ((widthOffset != 0 ? widthTable.buffer.getShort(widthOffset + widthTable.position) : (short) 0) * this.scale);
		// fm may be null when the caller only wants the width; otherwise it receives the paint's
		// own ascent, descent, top and bottom unchanged.
		if (fm != null) {
			fm.ascent = fontMetrics.ascent;
			fm.descent = fontMetrics.descent;
			fm.top = fontMetrics.top;
			fm.bottom = fontMetrics.bottom;
		}

		return width;
	}
}
