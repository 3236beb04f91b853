/*
 * Decodes a real PNG through ImageDecoder with HeaderDecodedListener and checks that the listener
 * shrinks the result to the size in Coil's request Options. Native graphics mode makes Robolectric
 * encode and decode real pixels. Two Ref holders carry results out of the listener: one receives
 * the decoder and the other whether the target size changed.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import coil.request.CachePolicy;
import coil.request.Options;
import coil.request.Parameters;
import coil.request.Tags;
import coil.size.Dimension;
import coil.size.Scale;
import coil.size.Size;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import kotlin.jvm.internal.Ref;
import okhttp3.Headers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeaderDecodedListenerTest {
    @Test
    public void downscalesToTheRequestedSize() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40 by 30 bitmap compressed to PNG at full quality into the byte stream.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The target is 20 by 15 with FIT scaling, exactly half the source on each side, so the
        // aspect ratio is kept. The other arguments are a null colour space, a null disk cache
        // key, empty headers, tags and parameters, and every cache policy enabled.
        Options options = new Options(RuntimeEnvironment.getApplication(), Bitmap.Config.ARGB_8888, null,
                new Size(new Dimension.Pixels(20), new Dimension.Pixels(15)), Scale.FIT, true, false, true, null,
                Headers.of(), Tags.EMPTY, Parameters.EMPTY, CachePolicy.ENABLED, CachePolicy.ENABLED, CachePolicy.ENABLED);
        Ref.ObjectRef<ImageDecoder> decoder = new Ref.ObjectRef<>();
        Ref.BooleanRef sizeChanged = new Ref.BooleanRef();
        Bitmap bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(ByteBuffer.wrap(png.toByteArray())),
                new HeaderDecodedListener(decoder, new DecodeRequest(options), sizeChanged));
        // The header callback ran and handed over the decoder, and it flagged a size change since
        // 40 by 30 differs from 20 by 15.
        assertNotNull(decoder.element);
        assertTrue(sizeChanged.element);
        assertEquals(20, bitmap.getWidth());
        assertEquals(15, bitmap.getHeight());
    }
}
