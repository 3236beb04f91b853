package app.ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import m.c_2;

public final class ThemeContextWrapper {
    public static final int[] themeAttrs = {android.R.attr.theme, 2130969812};
    public static final int[] styleAttrs = {2130969380};

    public static Context wrapContext(Context base, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray outerArray = base.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        int themeResourceId = outerArray.getResourceId(0, 0);
        // The attribute array is recycled right after its one value is read.
        outerArray.recycle();
        // True when base is already a c_2 carrying this same theme id.
        boolean requiresWrapping = (base instanceof c_2) && ((c_2) base).a == themeResourceId;
        // No theme attribute (id 0), or the same theme already applied, returns base unchanged.
        if (themeResourceId == 0 || requiresWrapping) {
            return base;
        }
        c_2 themedContext = new c_2(base, themeResourceId);
        TypedArray innerArray = base.obtainStyledAttributes(attrs, themeAttrs);
        int androidResourceId = innerArray.getResourceId(0, 0);
        int appResourceId = innerArray.getResourceId(1, 0);
        innerArray.recycle();
        // android:theme wins over the second attribute; force=true lets its values override the
        // wrapped theme.
        int resourceId = androidResourceId != 0 ? androidResourceId : appResourceId;
        if (resourceId != 0) {
            themedContext.getTheme().applyStyle(resourceId, true);
        }
        return themedContext;
    }
}
