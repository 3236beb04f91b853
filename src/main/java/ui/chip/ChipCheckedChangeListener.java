package ui.chip;

import android.widget.CompoundButton;

import checkable.CheckableItem;
import checkable.GroupCheckedStateListener;
import checkable.SelectionGroup;

import com.google.android.material.chip.Chip;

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
        Chip chip = this.chip;
        CheckableItem.CheckedStateListener<Chip> listener = chip.p;
        if (listener != null) {
            SelectionGroup group = ((GroupCheckedStateListener) (Object) listener).group;
            boolean changed;
            if (isChecked) {
                changed = group.check(chip);
            } else {
                // Unchecking passes selectionRequired, so the group may refuse. In that case
                // changed stays false and no notification goes out.
                changed = group.uncheck(chip, group.selectionRequired);
            }
            if (changed) {
                group.notifyCheckedStateChanged();
            }
        }
        // This runs after the group update, so this listener already sees the group's new state.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.o;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
        }
    }
}
