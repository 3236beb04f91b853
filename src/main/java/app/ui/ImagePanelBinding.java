/*
 * Wraps a panel layout whose root holds a frame, two images and a label, and exposes each as a
 * public field. inflate builds the view from R.layout.image_panel, optionally adds it to the
 * parent, then passes it to bind. bind looks up the four children by ID in a fixed order and
 * either builds the binding or throws a NullPointerException naming the first absent ID. The
 * constructor only stores references and checks nothing.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;
import com.ixdebex.R;

/** Represents a two-image panel binding. */
public final class ImagePanelBinding {
    /**
     * All four children are required, so no field is null after bind.
     */
    public final LinearLayoutCompat root;
    /**
     * A child found by R.id.panel_cover_frame, separate from the root view.
     */
    public final FrameLayout frame;
    /**
     * primaryImage comes from R.id.image_flag and secondaryImage from R.id.image_cover.
     */
    public final ShapeableImageView primaryImage;
    public final ShapeableImageView secondaryImage;
    public final AppCompatTextView label;

    public ImagePanelBinding(
            LinearLayoutCompat root,
            FrameLayout frame,
            ShapeableImageView primaryImage,
            ShapeableImageView secondaryImage,
            AppCompatTextView label) {

        this.root = root;
        this.frame = frame;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.label = label;
    }

    public static ImagePanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so parent only supplies layout parameters; adding
        // happens below and only on request.
        View view = inflater.inflate(R.layout.image_panel, parent, false);
        if (attachToParent) {
            // When attachToParent is true, a null parent throws here, since addView is called on
            // it.
            parent.addView(view);
        }
        // bind runs after any addView, so a layout missing a child still throws, but the view has
        // already been attached by then.
        return bind(view);
    }

    public static ImagePanelBinding bind(
            View view) {
        // i holds the ID being looked up, so the exception names the first missing child. The
        // frame is checked first, then both images, then the label.
        int i = R.id.panel_cover_frame;
        FrameLayout frameLayout =
                (FrameLayout) ViewBindings.findChildViewById(view, R.id.panel_cover_frame);
        if (frameLayout != null) {
            i = R.id.image_flag;
            ShapeableImageView imageView =
                    (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.image_flag);
            if (imageView != null) {
                i = R.id.image_cover;
                ShapeableImageView backgroundContent =
                        (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.image_cover);
                if (backgroundContent != null) {
                    i = R.id.text_subtitle;
                    AppCompatTextView label =
                            (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_subtitle);
                    if (label != null) {
                        // The bound view itself must be a LinearLayoutCompat. imageView becomes
                        // primaryImage and backgroundContent becomes secondaryImage.
                        return new ImagePanelBinding(
                                (LinearLayoutCompat) view,
                                frameLayout,
                                imageView,
                                backgroundContent,
                                label);
                    }
                }
            }
        }
        // Reached when any lookup returns null; i is resolved to its resource name for the
        // message.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(
                                view.getResources()
                                        .getResourceName(
                                                i)));
    }
}
