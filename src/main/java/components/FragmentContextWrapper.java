package components;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/** The context a Hilt fragment hands out: wraps Hilt's own fragment context wrapper. */
public class FragmentContextWrapper extends ContextWrapper {
    public FragmentContextWrapper(Context base, Fragment fragment) {
        super(FragmentComponentManager.createContextWrapper(base, fragment));
    }

    public FragmentContextWrapper(LayoutInflater inflater, Fragment fragment) {
        super(FragmentComponentManager.createContextWrapper(inflater, fragment));
    }
}
