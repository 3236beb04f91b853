package androidx.media3.ui;

import android.widget.PopupWindow;

/**
 * media3-ui's player control view as its settings list's click listeners use it: player is the player it controls,
 * settingsWindow the settings popup.
 */
public class SettingsControlView {
    public androidx.media3.common.Player player;
    public PopupWindow settingsWindow;

    /** A row of the settings popup, bound to its control view. */
    public final class SettingsRow {
        public final SettingsControlView controlView = SettingsControlView.this;
    }
}
