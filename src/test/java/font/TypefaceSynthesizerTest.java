/*
 * Checks the app's font package from Java under Robolectric's native graphics mode, which yields
 * real Typeface objects. It covers bold and italic synthesis from a regular typeface, the range
 * check on FontWeight, and the rule against two weight axes in one FontList. It also checks that
 * TypefaceCache keeps each loaded result. The font helper builds a minimal Font that carries only
 * a weight and a style.
 */
package font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Typeface;
import androidx.compose.ui.text.font.FontVariation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TypefaceSynthesizerTest {
    static Font font(FontWeight weight, int style) {
        return new Font() {
            @Override public FontWeight getWeight() { return weight; }
            @Override public int getStyle() { return style; }
        };
    }

    @Test
    public void synthesizesBoldAndItalicFromARegularFont() {
        // A normal regular font asked for Bold with style 1 gives a typeface of weight 700 that is
        // italic, so both traits were synthesized.
        Typeface synthesized = (Typeface) TypefaceSynthesizer.INSTANCE.synthesizeTypeface(
                1, Typeface.DEFAULT, font(FontWeight.Companion.getNormal(), 0), FontWeight.Companion.getBold(), 1);
        assertEquals(700, synthesized.getWeight());
        assertTrue(synthesized.isItalic());
        // Weight only (2): a light font asked for Medium stays as it is.
        assertSame(Typeface.DEFAULT, TypefaceSynthesizer.INSTANCE.synthesizeTypeface(
                2, Typeface.DEFAULT, font(FontWeight.Companion.getLight(), 0), FontWeight.Companion.getMedium(), 1));
    }

    @Test
    public void weightsAndVariationAxesAreChecked() {
        assertThrows(IllegalArgumentException.class, () -> new FontWeight(1001));
        // Two weight axes are refused, while a weight axis plus an italic axis give a list of two
        // settings.
        assertThrows(IllegalArgumentException.class, () -> new FontList(
                FontVariation.INSTANCE.weight(400), FontVariation.INSTANCE.weight(700)));
        assertEquals(2, new FontList(FontVariation.INSTANCE.weight(400), FontVariation.INSTANCE.italic(1f)).getFonts().size());
    }

    @SuppressWarnings("unchecked")
    static Object load(TypefaceCache cache, Font font, kotlin.jvm.functions.Function1<Object, Object> fallback) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                cache.loadTypeface(font, "loader", (kotlin.jvm.functions.Function1) fallback, (kotlin.coroutines.Continuation) cont));
    }

    @Test
    public void cacheKeepsEachResultIncludingNull() throws Exception {
        TypefaceCache cache = new TypefaceCache();
        Font regular = font(FontWeight.Companion.getNormal(), 0);
        Font missing = font(FontWeight.Companion.getBold(), 0);
        int[] calls = {0};
        for (int i = 0; i < 2; i++) {
            assertSame(Typeface.SERIF, load(cache, regular, c -> { calls[0]++; return Typeface.SERIF; }));
            assertEquals(null, load(cache, missing, c -> { calls[0]++; return null; }));
        }
        // Four loads make only two fallback calls. The second round finds both entries, including
        // the null one, so a null result is kept rather than loaded again.
        assertEquals(2, calls[0]);
    }
}
