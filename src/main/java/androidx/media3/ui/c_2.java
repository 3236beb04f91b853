package androidx.media3.ui;

import android.widget.PopupWindow;

/**
 * media3-ui's player control view as its settings list's click listeners use it: n0 is the player it controls,
 * q the settings popup.
 */
public class c_2 {
    public androidx.media3.common.Player n0;
    public PopupWindow q;

    /** A row of the settings popup, bound to its control view. */
    public final class i_2 {
        public final c_2 this$0$ = c_2.this;
    }
}
