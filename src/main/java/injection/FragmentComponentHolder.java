package injection;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/** Builds a fragment's component from its activity's component (Hilt's FragmentComponentManager). */
public class FragmentComponentHolder extends FragmentComponentManager {
    public FragmentComponentHolder(Fragment fragment) {
        super(fragment);
    }

    public Object component() {
        return generatedComponent();
    }
}
