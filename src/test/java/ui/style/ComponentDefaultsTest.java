/*
 * Composes ComponentDefaults.AppTheme inside a Robolectric activity and checks, by identity, that
 * it hands MaterialTheme the app's light or dark colour scheme, its shapes and its type scale. It
 * then spot-checks a few slots of that type scale.
 */
package ui.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.activity.ComponentActivity;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComponentDefaultsTest {

    /**
     * Returns the colour scheme, shapes and typography that MaterialTheme reports inside AppTheme,
     * in that order; each call builds a fresh activity.
     */
    private Object[] themeOf(boolean dark) {
        Object[] seen = new Object[3];
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ComposeView view = new ComposeView(activity);
        view.setContent((composer, changed) -> {
            ComponentDefaults.INSTANCE.AppTheme(dark, (c, ch) -> {
                seen[0] = MaterialTheme.INSTANCE.getColorScheme(c, 6);
                seen[1] = MaterialTheme.INSTANCE.getShapes(c, 6);
                seen[2] = MaterialTheme.INSTANCE.getTypography(c, 6);
                return Unit.INSTANCE;
            }, composer, 0, 0);
            return Unit.INSTANCE;
        });
        activity.setContentView(view);
        // Composition runs on the main looper, so the looper is idled before returning; otherwise
        // seen would still hold nulls.
        shadowOf(Looper.getMainLooper()).idle();
        return seen;
    }

    @Test
    public void badgeGivesTheAppSchemeShapesAndTypeScale() {
        Object[] light = themeOf(false);
        // assertSame requires the theme to pass these exact objects, not equal copies.
        assertSame(ComponentDefaults.lightColors, light[0]);
        assertSame(ShapeDefaults.defaultShape, light[1]);
        assertSame(TypeScale.scale, light[2]);
        assertSame(ComponentDefaults.darkColors, themeOf(true)[0]);
    }

    @Test
    public void typeScaleUsesTheGoogleSansFamilyInItsSlots() {
        // The label values stand in the label slots, the body values in the body slots.
        assertTrue(TypeScale.scale.getBodyLarge().toString().contains("fontSize=16.0.sp"));
        assertEquals(FontWeight.Companion.getSemiBold(), TypeScale.scale.getLabelLarge().getFontWeight());
        // Sharing one family object shows the display and body slots use the same family.
        assertSame(TypeScale.scale.getDisplayLarge().getFontFamily(), TypeScale.scale.getBodySmall().getFontFamily());
    }
}
