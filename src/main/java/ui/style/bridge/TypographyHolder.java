// Material3 Typography (a final class) built from fifteen text styles, for the Java type scale.
package ui.style.bridge;

import androidx.compose.material3.Typography;


/** Holds the Typography whose slots, in Typography's own order, take the given styles. */
public final class TypographyHolder {
    /**
     * Built once in the constructor and never reassigned, so a holder always gives the same
     * Typography.
     */
    public final Typography typography;

    /**
     * Every argument is read through its style field, so a null holder throws NullPointerException
     * before any Typography is made.
     */
    public TypographyHolder(
            TextStyleHolder displayLarge,
            TextStyleHolder displayMedium,
            TextStyleHolder displaySmall,
            TextStyleHolder headlineLarge,
            TextStyleHolder headlineMedium,
            TextStyleHolder headlineSmall,
            TextStyleHolder titleLarge,
            TextStyleHolder titleMedium,
            TextStyleHolder titleSmall,
            TextStyleHolder bodyLarge,
            TextStyleHolder bodyMedium,
            TextStyleHolder bodySmall,
            TextStyleHolder labelLarge,
            TextStyleHolder labelMedium,
            TextStyleHolder labelSmall) {
        // The styles go to Typography's constructor by position. All fifteen are TextStyle, so
        // swapping two lines here still compiles but puts a style in the wrong slot.
        typography = new Typography(
                displayLarge.style,
                displayMedium.style,
                displaySmall.style,
                headlineLarge.style,
                headlineMedium.style,
                headlineSmall.style,
                titleLarge.style,
                titleMedium.style,
                titleSmall.style,
                bodyLarge.style,
                bodyMedium.style,
                bodySmall.style,
                labelLarge.style,
                labelMedium.style,
                labelSmall.style);
    }
}
