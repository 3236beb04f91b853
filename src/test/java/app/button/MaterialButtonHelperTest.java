/*
 * Exercises MaterialButtonHelper on a real MaterialButton. After stroke width and color are set,
 * updateBackground makes the helper's ripple the button's background and gives the shape drawable
 * that stroke. updateStrokeColors pushes a later width to the drawable fetched with true, and
 * setInsets raises the button's top padding.
 */
package app.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import com.google.android.material.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.ShapeAppearanceModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaterialButtonHelperTest {
    @Test
    public void backgroundIsRebuiltWithStrokeAndInsets() {
        MaterialButton button = new MaterialButton(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Material3_Light));
        MaterialButtonHelper helper = new MaterialButtonHelper(button, ShapeAppearanceModel.builder().setAllCornerSizes(8f).build());
        // These fields take effect only when updateBackground runs below.
        helper.strokeWidth = 3;
        helper.strokeColor = ColorStateList.valueOf(Color.RED);
        helper.updateBackground();
        assertSame(helper.rippleBackground, button.getBackground());
        assertEquals(3f, helper.getMaterialShapeDrawable(false).getStrokeWidth(), 0f);
        // The drawable keeps the very ColorStateList instance that was set.
        assertSame(helper.strokeColor, helper.getMaterialShapeDrawable(false).getStrokeColor());

        helper.strokeWidth = 5;
        helper.updateStrokeColors();
        assertEquals(5f, helper.getMaterialShapeDrawable(true).getStrokeWidth(), 0f);

        // Padding is read first so the check is an increase of 4, whatever padding the theme
        // gives.
        int top = button.getPaddingTop();
        helper.setInsets(4, 0);
        assertEquals(top + 4, button.getPaddingTop());
    }
}
