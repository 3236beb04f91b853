/*
 * Hands both constructors straight to FragmentContextWrapper. It therefore wraps the same Hilt
 * fragment context and adds no behaviour of its own.
 */
package injection;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import components.FragmentContextWrapper;

/** The context a Hilt fragment hands out. */
public class ComponentContext extends FragmentContextWrapper {
    public ComponentContext(Context base, Fragment fragment) {
        super(base, fragment);
    }

    public ComponentContext(LayoutInflater inflater, Fragment fragment) {
        super(inflater, fragment);
    }
}
