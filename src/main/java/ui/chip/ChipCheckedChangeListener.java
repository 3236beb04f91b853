package ui.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.MaterialCheckable;

import java.lang.reflect.Field;

/**
 * Passes a chip's checked change first to its selection group, then to a second listener.
 */
public final class ChipCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;

    public ChipCheckedChangeListener(Chip chip) {
        this.chip = chip;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        MaterialCheckable.OnCheckedChangeListener<Chip> listener = field(chip, "onCheckedChangeListenerInternal");
        if (listener != null) {
            // The group checks or unchecks the chip and notifies its listener. Unchecking passes
            // selectionRequired, so the group may refuse, and then no notification goes out.
            listener.onCheckedChanged(chip, isChecked);
        }
        // This runs after the group update, so this listener already sees the group's new state.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = field(chip, "onCheckedChangeListener");
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
        }
    }

    /** Reads one of Chip's private listener fields, which it has no getter for. */
    @SuppressWarnings("unchecked")
    static <T> T field(Chip chip, String name) {
        try {
            Field field = Chip.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(chip);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
