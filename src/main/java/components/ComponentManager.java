package components;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/** Hilt's fragment component manager, under the name the generated fragment bases use. */
public class ComponentManager extends FragmentComponentManager {
    public ComponentManager(Fragment fragment) {
        super(fragment);
    }
}
