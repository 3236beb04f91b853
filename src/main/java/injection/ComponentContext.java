package injection;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * The fragment's context as HiltFragment names it: wraps Hilt's FragmentContextWrapper, which Hilt
 * builds only through FragmentComponentManager.
 */
public final class ComponentContext extends ContextWrapper {
    public ComponentContext(Context base, Fragment fragment) {
        super(FragmentComponentManager.createContextWrapper(base, fragment));
    }

    public ComponentContext(LayoutInflater inflater, Fragment fragment) {
        super(FragmentComponentManager.createContextWrapper(inflater, fragment));
    }
}
