// Material3 Typography (a final class) built from fifteen text styles, for the Java type scale.
package T;

import androidx.compose.material3.Typography;

import K0.y_2;

/** Holds the Typography whose slots, in Typography's own order, take the given styles. */
public final class R0_2 {
    public final Typography typography;

    public R0_2(
            y_2 displayLarge,
            y_2 displayMedium,
            y_2 displaySmall,
            y_2 headlineLarge,
            y_2 headlineMedium,
            y_2 headlineSmall,
            y_2 titleLarge,
            y_2 titleMedium,
            y_2 titleSmall,
            y_2 bodyLarge,
            y_2 bodyMedium,
            y_2 bodySmall,
            y_2 labelLarge,
            y_2 labelMedium,
            y_2 labelSmall) {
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
