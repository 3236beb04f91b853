// A Compose Font (a resource font from ResourceFonts.font), held so the type scale can list it.
package ui.style.bridge;

import androidx.compose.ui.text.font.Font;

/** Holds one Font; kept as the library's own object so the font loader still sees a ResourceFont. */
public final class FontHolder {
    public final Font font;

    public FontHolder(Font font) {
        this.font = font;
    }
}
