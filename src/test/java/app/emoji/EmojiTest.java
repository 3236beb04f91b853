/*
 * Checks three parts of the emoji support: EmojiProcessor spanning emoji in text from a metadata
 * tree, GlyphSpan sizing an emoji against a paint's font metrics, and EmojiDelayedInit starting
 * the emoji load after the first resume. The metadata helper builds one little-endian flatbuffer
 * table per emoji by hand, so the tree and the span read real MetadataTable objects. The
 * delayed-init test installs a global EmojiCompat with a manual load strategy and resets it
 * afterwards.
 */
package app.emoji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Paint;
import android.os.Looper;
import android.text.Spanned;
import androidx.emoji2.text.EmojiCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import app.flatbuffer.MetadataTable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmojiTest {
    /**
     * One emoji's flatbuffer metadata: a vtable (its size, the table's size, the offsets of id, emojiStyle,
     * sdkAdded, compatAdded, width, height, codepoints), then the table, then the code point vector.
     */
    static MetadataTable metadata(boolean emojiStyle, int width, int height, int... codepoints) {
        // With n code points the layout is: vtable in bytes 0 to 17, table at 20, vector length at
        // 40, code points from 44. That gives 44 + 4n bytes.
        ByteBuffer buffer = ByteBuffer.allocate(44 + 4 * codepoints.length).order(ByteOrder.LITTLE_ENDIAN);
        // The entries are byte sizes and table-relative offsets: vtable 18, table 20, id at 4,
        // emojiStyle at 8, sdkAdded and compatAdded absent as 0, width at 10, height at 12,
        // codepoints at 16.
        short[] vtable = {18, 20, 4, 8, 0, 0, 10, 12, 16};
        for (int i = 0; i < vtable.length; i++) buffer.putShort(2 * i, vtable[i]);
        int table = 20;
        // The table's first int is the distance back to its vtable: 20 - 20 = 0.
        buffer.putInt(table, table); // back to the vtable at 0
        // The id field holds the first code point.
        buffer.putInt(table + 4, codepoints[0]);
        buffer.put(table + 8, (byte) (emojiStyle ? 1 : 0));
        buffer.putShort(table + 10, (short) width);
        buffer.putShort(table + 12, (short) height);
        // The vector offset counts from its own position, 36 + 4 = 40, where the length and then
        // the code points sit.
        buffer.putInt(table + 16, 4); // the vector follows
        buffer.putInt(table + 20, codepoints.length);
        for (int i = 0; i < codepoints.length; i++) buffer.putInt(table + 24 + 4 * i, codepoints[i]);
        return new MetadataTable(buffer, table);
    }

    @Test
    public void scanSpansEmojiSequencesAndSkipsATextStyleSingleCodePoint() {
        EmojiMetadataTree tree = new EmojiMetadataTree(null, List.of(
                metadata(false, 10, 10, 0x2764),                   // heart, text style
                metadata(true, 10, 10, 0x1F600),                   // grinning face, emoji style
                metadata(false, 10, 10, 0x1F468, 0x200D, 0x1F469))); // man ZWJ woman
        EmojiCompatTypes.SpanFactory spanFactory = new EmojiCompatTypes.SpanFactory();
        EmojiProcessor processor = new EmojiProcessor(tree, spanFactory, new PaintGlyphChecker(), Set.of());
        // The heart is at 0, "a" at 1, the grinning face's surrogate pair at 2 and 3, "b" at 4,
        // and man, ZWJ and woman fill 5 to 9, so the length is 10.
        String text = "\u2764a\uD83D\uDE00b\uD83D\uDC68\u200D\uD83D\uDC69";

        Spanned spanned = (Spanned) processor.scanEmoji(text, 0, text.length(), Integer.MAX_VALUE, true,
                new EmojiProcessor.SpanInstaller(null, spanFactory));

        List<String> ranges = new ArrayList<>();
        for (EmojiSpan span : spanned.getSpans(0, text.length(), EmojiSpan.class)) {
            ranges.add(spanned.getSpanStart(span) + ".." + spanned.getSpanEnd(span));
        }
        // Spans come back in no set order, so the ranges are sorted before comparing.
        ranges.sort(null);
        // The heart is a single code point in text style and gets no span; the grinning face spans
        // 2..4 and the three-code-point ZWJ sequence spans 5..10.
        assertEquals(List.of("2..4", "5..10"), ranges);
    }

    @Test
    public void spanSizeScalesTheEmojisWidthToTheFontHeight() {
        // Font metrics with ascent -40 and descent 10 give a font height of 50.
        Paint paint = new Paint() {
            @Override
            public int getFontMetricsInt(Paint.FontMetricsInt fm) {
                fm.top = -44;
                fm.ascent = -40;
                fm.descent = 10;
                fm.bottom = 12;
                return 0;
            }
        };
        GlyphSpan span = new GlyphSpan(new EmojiGlyphInfo(metadata(true, 136, 100, 0x1F600), null));
        Paint.FontMetricsInt fm = new Paint.FontMetricsInt();

        // The 136 by 100 emoji is scaled by 50 / 100 = 0.5, giving a width of 68. The fresh
        // metrics object comes back filled with the paint's own values, not rescaled.
        assertEquals(68, span.getSize(paint, "\uD83D\uDE00", 0, 2, fm));
        assertEquals(-44, fm.top);
        assertEquals(-40, fm.ascent);
        assertEquals(10, fm.descent);
        assertEquals(12, fm.bottom);
    }

    /**
     * A minimal LifecycleOwner whose registry the test moves through events by hand.
     */
    static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void delayedInitLoadsEmojiHalfASecondAfterTheFirstResume() {
        List<Object> loads = new ArrayList<>();
        // The loader only records each load request, so the list's size shows when a load was
        // started.
        EmojiCompat.Config config = new EmojiCompat.Config(loads::add) { };
        // With the manual strategy nothing loads until load is called, which here must come from
        // EmojiDelayedInit.
        EmojiCompat.reset(config.setMetadataLoadStrategy(EmojiCompat.LOAD_STRATEGY_MANUAL));
        try {
            Owner owner = new Owner();
            owner.registry.addObserver(new EmojiDelayedInit(new EmojiCompatInitializer(), owner.registry));
            owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            // Starting alone triggers nothing, even after a second of main-looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(0, loads.size());

            owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            // Right after resume nothing has loaded; the load comes once 500 ms of looper time
            // pass, and the observer has then removed itself.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, loads.size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(1, loads.size());
            assertEquals(0, owner.registry.getObserverCount());
        } finally {
            // Clears the global EmojiCompat so later tests do not inherit this configuration.
            EmojiCompat.reset((EmojiCompat) null);
        }
    }
}
