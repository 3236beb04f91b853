package j6;

import android.widget.EditText;
import com.google.android.material.textfield.TextInputLayout;

/** material's password-toggle end icon of a text field: f is the field, q refreshes the icon after a toggle. */
public class t_2 {
    public final TextInputLayout layout;
    public EditText f;

    public t_2(TextInputLayout layout) {
        this.layout = layout;
        this.f = layout.getEditText();
    }

    public void q() {
        layout.refreshEndIconDrawableState();
    }
}
