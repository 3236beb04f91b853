// Compose's font-list FontFamily (FontListFontFamily, internal constructor) built from held fonts.
package ui.style.bridge;

import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;

import java.util.ArrayList;
import java.util.List;

/** Holds the FontFamily made of the given fonts, in their order. */
public final class FontFamilyHolder {
    public final FontFamily family;

    public FontFamilyHolder(List<FontHolder> fonts) {
        List<Font> list = new ArrayList<>(fonts.size());
        for (FontHolder font : fonts) {
            list.add(font.font);
        }
        family = FontFamilyKt.FontFamily(list);
    }
}
