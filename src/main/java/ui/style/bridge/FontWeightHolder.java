// Compose FontWeight (a final class) under the names the type scale uses.
package ui.style.bridge;

import androidx.compose.ui.text.font.FontWeight;

/** Holds a FontWeight; the static fields are the companion's weights. */
public final class FontWeightHolder {
    public static final FontWeightHolder W800 = new FontWeightHolder(FontWeight.Companion.getW800());
    public static final FontWeightHolder Light = new FontWeightHolder(FontWeight.Companion.getLight());
    public static final FontWeightHolder SemiBold = new FontWeightHolder(FontWeight.Companion.getSemiBold());

    public final FontWeight weight;

    public FontWeightHolder(FontWeight weight) {
        this.weight = weight;
    }
}
