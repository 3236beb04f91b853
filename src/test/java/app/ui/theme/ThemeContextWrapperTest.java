/*
 * Checks which theme overlay ThemeContextWrapper.wrapContext picks for a Material3 widget style,
 * and when it hands back the context it was given.
 */
package app.ui.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import androidx.appcompat.view.ContextThemeWrapper;
import com.google.android.material.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemeContextWrapperTest {
    @Test
    public void wrapsInTheStylesThemeOverlayOnce() {
        // The base is a platform ContextThemeWrapper carrying the Material3 light theme, while the
        // result is cast to the AppCompat class, so a new wrapper object is expected.
        Context base = new android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Material3_Light);
        Context wrapped = ThemeContextWrapper.wrapContext(base, null, 0, R.style.Base_Widget_Material3_Snackbar);
        assertEquals(R.style.ThemeOverlay_Material3_Snackbar, ((ContextThemeWrapper) wrapped).getThemeResId());
        // The same overlay already applied, or no overlay at all, leaves the context as it is.
        assertSame(wrapped, ThemeContextWrapper.wrapContext(wrapped, null, 0, R.style.Base_Widget_Material3_Snackbar));
        assertSame(base, ThemeContextWrapper.wrapContext(base, null, 0, 0));
    }
}
