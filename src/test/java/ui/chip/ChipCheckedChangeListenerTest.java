/*
 * Checks, under Robolectric, that ChipCheckedChangeListener makes a single-selection ChipGroup
 * select its chip before the chip's own checked listener runs. It also checks that the listener
 * passes even a repeated check on to that chip listener, and that ChipOutlineProvider gives a
 * non-empty outline once the chip drawable has bounds.
 */
package ui.chip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Outline;
import android.view.ContextThemeWrapper;
import com.google.android.material.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChipCheckedChangeListenerTest {
    @Test
    public void checkingAChipUpdatesItsGroupThenTheUserListener() {
        // Chip needs a Material theme on its context, so the bare application context is wrapped
        // in a Material3 one.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Material3_Light);
        ChipGroup group = new ChipGroup(context);
        group.setSingleSelection(true);
        Chip first = new Chip(context);
        Chip second = new Chip(context);
        for (Chip chip : new Chip[] {first, second}) {
            chip.setId(android.view.View.generateViewId());
            chip.setCheckable(true);
            group.addView(chip);
        }
        // One-element arrays let the lambda below update its results, since locals a lambda
        // captures must be effectively final.
        int[] groupSeen = {0};
        int[] calls = {0};
        first.setOnCheckedChangeListener((button, checked) -> { calls[0]++; groupSeen[0] = group.getCheckedChipId(); });
        // Second starts out checked, so the asserts below can see the group move the selection
        // over to first.
        second.setChecked(true);

        new ChipCheckedChangeListener(first).onCheckedChanged(first, true);
        assertEquals(first.getId(), group.getCheckedChipId());
        assertEquals(first.getId(), groupSeen[0]);
        assertFalse(second.isChecked());
        assertTrue(first.isChecked());
        // Already checked: the group changes nothing, and the user listener hears of it from this listener alone.
        int before = calls[0];
        new ChipCheckedChangeListener(first).onCheckedChanged(first, true);
        assertEquals(before + 1, calls[0]);

        Outline outline = new Outline();
        // Bounds give the drawable a 100 by 40 size for the outline to follow.
        first.getChipDrawable().setBounds(0, 0, 100, 40);
        new ChipOutlineProvider(first).getOutline(first, outline);
        assertFalse(outline.isEmpty());
    }
}
