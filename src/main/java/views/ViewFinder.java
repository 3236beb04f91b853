package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The view-binding lookup of a child by ID, under the name the code uses. */
public final class ViewFinder {

    private ViewFinder() {}

    /** The descendant of view with the given ID, or null when there is none. */
    public static View findChild(int id, View view) {
        return ViewBindings.findChildViewById(view, id);
    }
}
