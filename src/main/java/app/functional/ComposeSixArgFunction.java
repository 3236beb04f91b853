/*
 * Declares a six-argument render callback that takes two Floats, two Compose Colors, a Composer
 * and an Integer, and returns Object.
 */
package app.functional;

import androidx.compose.ui.graphics.Color;
import kotlin.Function;
import androidx.compose.runtime.Composer;

public interface ComposeSixArgFunction<T1, T2, T3, T4, T5, T6, R> extends Function<R> {

    Object render(
        Float interval,
        Color background,
        Color primary,
        Float numberWidth,
        Composer shadow,
        Integer secondDigits);
}
