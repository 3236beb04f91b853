/*
 * Drives FontResolveCoroutine over Compose's AsyncFontListLoader with one async font, and checks
 * that the loaded typeface reaches both the completion callback and the loader's value. The font
 * is a dynamic proxy, and the TypefaceRequest is built through its six-argument constructor by
 * reflection. A platform loader that records each awaited font and answers MONOSPACE stands in for
 * real loading. Its blocking path fails the test, so only the async route can pass. runBlocking
 * keeps the resolve on the test thread until it returns.
 */
package font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Typeface;
import androidx.compose.ui.text.font.AsyncFontListLoader;
import androidx.compose.ui.text.font.AsyncTypefaceCache;
import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontLoadingStrategy;
import androidx.compose.ui.text.font.PlatformFontLoader;
import androidx.compose.ui.text.font.TypefaceRequest;
import androidx.compose.ui.text.font.TypefaceResult;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FontResolveCoroutineTest {
    @Test
    public void resolveLoadsTheAsyncFontAndHandsItsTypefaceOn() throws Exception {
        // Compose's Font members carry value-class names Java cannot write, so the async font is a proxy.
        Object async = FontLoadingStrategy.Companion.getClass().getMethod("getAsync-PKNRLFQ").invoke(FontLoadingStrategy.Companion);
        // Only the weight and the loading strategy matter to the loader. Identity-based equals and
        // hashCode keep the proxy usable in hashed lookups, and every other method gives 0.
        Font font = (Font) Proxy.newProxyInstance(Font.class.getClassLoader(), new Class<?>[] {Font.class}, (self, method, args) -> {
            switch (method.getName()) {
                case "getWeight": return androidx.compose.ui.text.font.FontWeight.Companion.getNormal();
                case "getLoadingStrategy-PKNRLFQ": return async;
                case "hashCode": return System.identityHashCode(self);
                case "equals": return self == args[0];
                case "toString": return "async font";
                default: return 0;
            }
        });
        List<Font> loaded = new ArrayList<>();
        PlatformFontLoader platformLoader = new PlatformFontLoader() {
            @Override public Object loadBlocking(Font f) { throw new AssertionError("an async font is not loaded blocking"); }
            // Returning the typeface directly, not COROUTINE_SUSPENDED, completes the load without
            // suspending.
            @Override public Object awaitLoad(Font f, Continuation<Object> continuation) { loaded.add(f); return Typeface.MONOSPACE; }
            @Override public Object getCacheKey() { return "test loader"; }
        };
        Constructor<?> requestConstructor = Arrays.stream(TypefaceRequest.class.getDeclaredConstructors())
                .filter(c -> c.getParameterCount() == 6).findFirst().get();
        requestConstructor.setAccessible(true);
        // The default family and normal weight are the only meaningful arguments here. The two
        // zero ints and the two nulls just fill the remaining constructor slots.
        TypefaceRequest request = (TypefaceRequest) requestConstructor.newInstance(FontFamily.Companion.getDefault(),
                androidx.compose.ui.text.font.FontWeight.Companion.getNormal(), 0, 0, null, null);
        List<TypefaceResult.Immutable> completed = new ArrayList<>();
        AsyncFontListLoader adapter = new AsyncFontListLoader(List.of(font), Typeface.DEFAULT, request, new AsyncTypefaceCache(),
                result -> { completed.add(result); return Unit.INSTANCE; }, platformLoader);

        FontResolveCoroutine resolver = new FontResolveCoroutine(adapter);
        // By the time runBlocking returns, the resolve has finished, so the lists and the
        // adapter's value can be checked right after.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> resolver.resolve(continuation));

        assertEquals(List.of(font), loaded);
        assertEquals(1, completed.size());
        assertSame(Typeface.MONOSPACE, completed.get(0).getValue());
        assertSame(Typeface.MONOSPACE, adapter.getValue());
    }
}
