/*
 * Holds two MaterialButtons and a text label handed in by the caller, in final public fields set
 * once by the constructor; nothing here looks views up or checks them, so null arguments are kept
 * as given.
 */
package app.ui;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/** Represents a pair of two buttons and a label. */
public final class ButtonPairBinding {
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final AppCompatTextView label;

    public ButtonPairBinding(
        ConstraintLayout layout,
        MaterialButton firstButton,
        MaterialButton secondButton,
        AppCompatTextView label
    ) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.label = label;
    }
}
