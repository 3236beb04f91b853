package j6;

import android.widget.EditText;
import com.google.android.material.textfield.TextInputLayout;

/** material's clear-text end icon of a text field: i is the field, q refreshes the icon after a change. */
public class e_2 {
    public final TextInputLayout layout;
    public EditText i;

    public e_2(TextInputLayout layout) {
        this.layout = layout;
        this.i = layout.getEditText();
    }

    public void q() {
        layout.refreshEndIconDrawableState();
    }
}
