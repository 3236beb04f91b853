// Compose FontWeight (a final class) under the names the type scale uses: h W800, l Light, o SemiBold.
package P0;

import androidx.compose.ui.text.font.FontWeight;

/** Holds a FontWeight; the static fields are the companion's weights under their short names. */
public final class z_2 {
    public static final z_2 h = new z_2(FontWeight.Companion.getW800());
    public static final z_2 l = new z_2(FontWeight.Companion.getLight());
    public static final z_2 o = new z_2(FontWeight.Companion.getSemiBold());

    public final FontWeight weight;

    public z_2(FontWeight weight) {
        this.weight = weight;
    }
}
