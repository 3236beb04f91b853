// Compose's font-list FontFamily (FontListFontFamily, internal constructor) built from held fonts.
package P0;

import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;

import java.util.ArrayList;
import java.util.List;

/** Holds the FontFamily made of the given fonts, in their order. */
public final class r_2 {
    public final FontFamily family;

    public r_2(List<m_2> fonts) {
        List<Font> list = new ArrayList<>(fonts.size());
        for (m_2 font : fonts) {
            list.add(font.font);
        }
        family = FontFamilyKt.FontFamily(list);
    }
}
