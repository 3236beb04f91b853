// A Compose Font (a resource font from A6.W_2.b), held so the type scale can list it.
package P0;

import androidx.compose.ui.text.font.Font;

/** Holds one Font; kept as the library's own object so the font loader still sees a ResourceFont. */
public final class m_2 {
    public final Font font;

    public m_2(Font font) {
        this.font = font;
    }
}
