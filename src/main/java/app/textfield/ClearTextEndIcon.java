package app.textfield;

import android.widget.EditText;
import com.google.android.material.textfield.TextInputLayout;

/** material's clear-text end icon of a text field: editText is the field, refreshIconState refreshes the icon after a change. */
public class ClearTextEndIcon {
    public final TextInputLayout layout;
    public EditText editText;

    public ClearTextEndIcon(TextInputLayout layout) {
        this.layout = layout;
        this.editText = layout.getEditText();
    }

    public void refreshIconState() {
        layout.refreshEndIconDrawableState();
    }
}
