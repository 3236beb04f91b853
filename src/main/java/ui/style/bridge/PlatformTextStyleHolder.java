// Compose PlatformTextStyle (a final class) as the type scale builds it: no extra font padding.
package ui.style.bridge;

import androidx.compose.ui.text.PlatformTextStyle;

/** Holds PlatformTextStyle(includeFontPadding = false). */
public final class PlatformTextStyleHolder {
    public final PlatformTextStyle style = new PlatformTextStyle(false);
}
