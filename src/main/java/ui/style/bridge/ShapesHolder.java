// Material3 Shapes (a final class) built from the small, medium and large shapes, for the Java shape theme.
package ui.style.bridge;

import androidx.compose.foundation.shape.CornerBasedShape;
import androidx.compose.material3.ShapeDefaults;
import androidx.compose.material3.Shapes;

/**
 * Holds the Shapes built from the given small, medium and large shapes. The flags use Shapes'
 * own argument order (bit 0 extraSmall, 1 small, 2 medium, 3 large, 4 extraLarge): a set bit takes
 * the material default for that slot; extraSmall and extraLarge are never given, so always defaults.
 */
public final class ShapesHolder {
    public final Shapes shapes;

    public ShapesHolder(CornerBasedShape small, CornerBasedShape medium, CornerBasedShape large, int defaults) {
        ShapeDefaults d = ShapeDefaults.INSTANCE;
        shapes = new Shapes(
                d.getExtraSmall(),
                (defaults & 2) != 0 ? d.getSmall() : small,
                (defaults & 4) != 0 ? d.getMedium() : medium,
                (defaults & 8) != 0 ? d.getLarge() : large,
                d.getExtraLarge());
    }
}
