package components;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/** Builds a fragment's component from its activity's component (Hilt's FragmentComponentManager). */
public class ComponentManager extends FragmentComponentManager {
    public ComponentManager(Fragment fragment) {
        super(fragment);
    }
}
