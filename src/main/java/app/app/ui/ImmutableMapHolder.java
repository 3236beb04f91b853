package app.ui;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/** View binding of a pair of buttons. */
public final class ImmutableMapHolder {
    public final MaterialButton button;
    public final MaterialButton secondButton;

    public ImmutableMapHolder(
        ConstraintLayout layout,
        MaterialButton playButton,
        MaterialButton stopButton
    ) {
        this.button = playButton;
        this.secondButton = stopButton;
    }
}
