package androidx.fragment.app;

import android.view.View;

import java.util.ArrayList;

/** Fragment transitions' helpers (FragmentTransition): setViewVisibility sets the visibility of every view of a list. */
public final class FragmentTransitionViews {
    private FragmentTransitionViews() {
    }

    public static void setViewVisibility(int visibility, ArrayList<View> views) {
        if (views == null) {
            return;
        }
        for (int i = views.size() - 1; i >= 0; i--) {
            views.get(i).setVisibility(visibility);
        }
    }
}
