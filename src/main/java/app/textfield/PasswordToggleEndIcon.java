package app.textfield;

import android.widget.EditText;
import com.google.android.material.textfield.TextInputLayout;

/** material's password-toggle end icon of a text field: editText is the field, refreshIconState refreshes the icon after a toggle. */
public class PasswordToggleEndIcon {
    public final TextInputLayout layout;
    public EditText editText;

    public PasswordToggleEndIcon(TextInputLayout layout) {
        this.layout = layout;
        this.editText = layout.getEditText();
    }

    public void refreshIconState() {
        layout.refreshEndIconDrawableState();
    }
}
