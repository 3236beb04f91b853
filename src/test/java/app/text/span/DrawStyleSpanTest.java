/*
 * Checks how DrawStyleSpan and BrushShaderSpan copy Compose drawing styles and brushes onto a
 * TextPaint. The Stroke is built by reflection through its Kotlin constructor that takes a
 * DefaultConstructorMarker. The brush span's size state is filled by boxing a packed Size through
 * its box-impl method.
 */
package app.text.span;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.PathEffect;
import androidx.compose.ui.graphics.BrushKt;
import androidx.compose.ui.graphics.drawscope.Fill;
import androidx.compose.ui.graphics.drawscope.Stroke;
import java.lang.reflect.Constructor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import android.app.Application;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawStyleSpanTest {
    @Test
    public void strokeSetsWidthJoinCapAndClearsThePathEffect() throws Exception {
        // The parameters are width, miter, cap, join and path effect, followed by the Kotlin
        // DefaultConstructorMarker, which receives null at the call below.
        Constructor<Stroke> stroke = Stroke.class.getDeclaredConstructor(float.class, float.class, int.class, int.class,
                PathEffect.class, kotlin.jvm.internal.DefaultConstructorMarker.class);
        PathEffect dashes = PathEffect.Companion.dashPathEffect(new float[] {4f, 2f}, 0f);
        TextPaint paint = new TextPaint();
        // A dash effect is set first, so the later assertNull shows the span clears any path
        // effect, even though this Stroke carries dashes of its own.
        paint.setPathEffect(new android.graphics.DashPathEffect(new float[] {1f, 1f}, 0f));
        // Cap 1 is round, join 2 is bevel.
        new DrawStyleSpan(stroke.newInstance(3f, 5f, 1, 2, dashes, null)).updateDrawState(paint);
        assertEquals(Paint.Style.STROKE, paint.getStyle());
        assertEquals(3f, paint.getStrokeWidth(), 0f);
        assertEquals(Paint.Join.BEVEL, paint.getStrokeJoin());
        assertEquals(Paint.Cap.ROUND, paint.getStrokeCap());
        assertNull(paint.getPathEffect());

        // Reusing the same paint shows that Fill switches the style back from STROKE.
        new DrawStyleSpan(Fill.INSTANCE).updateDrawState(paint);
        assertEquals(Paint.Style.FILL, paint.getStyle());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void brushSpanSetsAlphaAndShaderOnceSized() throws Exception {
        Shader shader = new LinearGradient(0f, 0f, 1f, 1f, 0xFF000000, 0xFFFFFFFF, Shader.TileMode.CLAMP);
        // An alpha of 0.5 of 255 is 127.5, which the first update turns into paint alpha 128.
        BrushShaderSpan span = new BrushShaderSpan(BrushKt.ShaderBrush(shader), 0.5f);
        TextPaint paint = new TextPaint();
        // Before any size is known, the span sets the alpha but leaves the shader null.
        span.updateDrawState(paint);
        assertEquals(128, paint.getAlpha());
        assertNull(paint.getShader());
        // Size(10, 20) packs its two floats into one long.
        long packed = ((long) Float.floatToRawIntBits(10f) << 32) | (Float.floatToRawIntBits(20f) & 0xFFFFFFFFL);
        ((androidx.compose.runtime.MutableState<Object>) (Object) span.getAlphaState())
                .setValue(Size.class.getMethod("box-impl", long.class).invoke(null, packed));
        // Once the state holds a Size, the next update installs the brush's shader, and
        // assertEquals finds the same shader object.
        span.updateDrawState(paint);
        assertEquals(shader, paint.getShader());
    }
}
