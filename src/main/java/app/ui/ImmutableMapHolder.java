package app.ui;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

/** Holds two values; in its map form, lazily builds an unmodifiable copy of a HashMap. */
public final class ImmutableMapHolder {
    public final Object first;
    public Object second;

    public ImmutableMapHolder(
        ConstraintLayout layout,
        MaterialButton playButton,
        MaterialButton stopButton
    ) {
        this.first = playButton;
        this.second = stopButton;
    }

    /**
     * Kind 2 sets a plain object and a queue of capacity 512. Any other kind sets a HashMap and
     * leaves second null.
     */
    public ImmutableMapHolder(int kind) {
        switch (kind) {
            case 2:
                this.first = new Object();
                second = new ArrayBlockingQueue<>(512);
                break;
            default:
                this.first = new HashMap<>();
        }
    }

    /** Returns the map if it is present, otherwise creates it. */
    public synchronized Map getMap() {
        // Built once, so later changes to first are not seen. This works only for the map form.
        // For the other forms the cast fails.
        if ((Map) second == null) {
            second = Collections.unmodifiableMap(new HashMap<>((HashMap) first));
        }
        return (Map) this.second;
    }

    /** In the button form, the first button; the other forms fail on the cast. */
    public MaterialButton getButton() {
        return (MaterialButton) first;
    }

    /** In the button form, the second button; the other forms fail on the cast. */
    public MaterialButton getSecondButton() {
        return (MaterialButton) second;
    }
}
