package androidx.fragment.app;

import android.view.View;

import java.util.ArrayList;

/** Fragment transitions' helpers (FragmentTransition): c sets the visibility of every view of a list. */
public final class Q_2 {
    private Q_2() {
    }

    public static void c(int visibility, ArrayList<View> views) {
        if (views == null) {
            return;
        }
        for (int i = views.size() - 1; i >= 0; i--) {
            views.get(i).setVisibility(visibility);
        }
    }
}
