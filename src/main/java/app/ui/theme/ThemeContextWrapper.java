/*
 * Gives a view a context with its materialThemeOverlay applied, then reapplies the view's own
 * android:theme or app:theme on top, so that theme still wins over the overlay.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public final class ThemeContextWrapper {
    public static final int[] themeAttrs = {android.R.attr.theme, androidx.appcompat.R.attr.theme};
    public static final int[] styleAttrs = {com.google.android.material.R.attr.materialThemeOverlay};

    public static Context wrapContext(Context base, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray outerArray = base.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        int themeResourceId = outerArray.getResourceId(0, 0);
        outerArray.recycle();
        // True when base is already a ContextThemeWrapper carrying this same theme id.
        boolean requiresWrapping = (base instanceof ContextThemeWrapper) && ((ContextThemeWrapper) base).getThemeResId() == themeResourceId;
        // With no overlay, or with a base that already carries the overlay, no new wrapper is
        // made.
        if (themeResourceId == 0 || requiresWrapping) {
            return base;
        }
        ContextThemeWrapper themedContext = new ContextThemeWrapper(base, themeResourceId);
        TypedArray innerArray = base.obtainStyledAttributes(attrs, themeAttrs);
        int androidResourceId = innerArray.getResourceId(0, 0);
        int appResourceId = innerArray.getResourceId(1, 0);
        innerArray.recycle();
        // android:theme takes precedence. For example, android:theme 0 with app:theme set means
        // app:theme is applied, and both 0 leaves only the overlay.
        int resourceId = androidResourceId != 0 ? androidResourceId : appResourceId;
        if (resourceId != 0) {
            // Passing force as true lets these values override ones the overlay already set.
            themedContext.getTheme().applyStyle(resourceId, true);
        }
        return themedContext;
    }
}
