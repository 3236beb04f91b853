package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;

/** View binding of an image with a title and a subtitle. */
public final class DependencyGraph {
    public final Object pool;
    public final Object graph;
    public final Object sorted;
    public final Object visiting;

    public DependencyGraph(
            LinearLayoutCompat root,
            ShapeableImageView image,
            AppCompatTextView title,
            AppCompatTextView subtitle) {

        this.pool = root;
        this.graph = image;
        this.sorted = title;
        this.visiting = subtitle;
    }

    public static DependencyGraph bind(View view) {
        // i tracks the ID being looked up, so the exception names the first missing child.
        int i = 2131362224;
        ShapeableImageView image =
                (ShapeableImageView) ViewBindings.findChildViewById(view, 2131362224);
        if (image != null) {
            i = 2131362636;
            AppCompatTextView title =
                    (AppCompatTextView) ViewBindings.findChildViewById(view, 2131362636);
            if (title != null) {
                i = 2131362676;
                AppCompatTextView subtitle =
                        (AppCompatTextView) ViewBindings.findChildViewById(view, 2131362676);
                if (subtitle != null) {
                    return new DependencyGraph(
                            (LinearLayoutCompat) view,
                            image,
                            title,
                            subtitle);
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(
                                view.getResources()
                                        .getResourceName(
                                                i)));
    }
}
