// Compose PlatformTextStyle (a final class) as the type scale builds it: no extra font padding.
package K0;

import androidx.compose.ui.text.PlatformTextStyle;

/** Holds PlatformTextStyle(includeFontPadding = false). */
public final class r_2 {
    public final PlatformTextStyle style = new PlatformTextStyle(false);
}
