package injection;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/** Hilt's FragmentComponentManager under the name HiltFragment uses: component() is generatedComponent(). */
public final class FragmentComponentHolder extends FragmentComponentManager {
    public FragmentComponentHolder(Fragment fragment) {
        super(fragment);
    }

    public Object component() {
        return generatedComponent();
    }
}
