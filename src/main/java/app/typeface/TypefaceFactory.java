package app.typeface;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompat;

import app.fonts.FontResult;

/** Typefaces from fetched font files (androidx.core's TypefaceCompat). */
public final class TypefaceFactory {
    public static final TypefaceFactory impl = new TypefaceFactory();

    private TypefaceFactory() {
    }

    /** The typeface of the best match among fonts for style; null when none can be read. */
    public Typeface createFromFonts(Context context, FontResult[] fonts, int style) {
        return TypefaceCompat.createFromFontInfo(context, null, fonts, style);
    }
}
