/*
 * Wraps a card layout with two images and three labels, and exposes the root and each child as
 * public fields. inflate builds the view from R.layout.multi_image, optionally adds it to the
 * parent, then hands it to bind. bind looks up each child by ID and either builds the binding or
 * throws a NullPointerException naming the first ID it could not find. A binding returned by bind
 * therefore holds five non-null children.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;
import com.ixdebex.R;

/** Represents a multi-image view binding. */
public final class MultiImageBinding {
    /**
     * frame is the bound root view, not a child. It must be a FrameLayout, or bind's cast throws.
     */
    public final FrameLayout frame;
    /**
     * Found by R.id.image_cover; secondImage below is found by R.id.image_toggle.
     */
    public final ShapeableImageView firstImage;
    public final ShapeableImageView secondImage;
    /**
     * The labels map to R.id.text_description, R.id.text_meta and R.id.text_subtitle, in that
     * order.
     */
    public final AppCompatTextView firstLabel;
    public final AppCompatTextView secondLabel;
    public final AppCompatTextView thirdLabel;

    /**
     * Stores references only; nothing here checks for null, so only bind guarantees filled fields.
     */
    public MultiImageBinding(
            FrameLayout frame,
            ShapeableImageView firstImage,
            ShapeableImageView secondImage,
            AppCompatTextView firstLabel,
            AppCompatTextView secondLabel,
            AppCompatTextView thirdLabel) {

        this.frame = frame;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }

    /** The bound root view, under the name view bindings give it. */
    public FrameLayout getRoot() {
        return frame;
    }

    public static MultiImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only gives layout parameters, and the view is attached
        // below only when requested.
        View view = inflater.inflate(R.layout.multi_image, parent, false);
        if (attachToParent) {
            // A null parent throws here when attachToParent is true.
            parent.addView(view);
        }
        // Called after any addView, so a missing child throws even though the view is already in
        // parent.
        return bind(view);
    }

    public static MultiImageBinding bind(
            View view) {
        // i holds the ID being looked up, so the exception names the first missing child among the
        // five.
        int i = R.id.image_cover;
        ShapeableImageView firstImage =
                (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.image_cover);
        // Lookup order is both images, then the three labels. The first null ends the search.
        if (firstImage != null) {
            // i is updated before each lookup, so if image_toggle is missing the message names it
            // rather than image_cover.
            i = R.id.image_toggle;
            ShapeableImageView secondImage =
                    (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.image_toggle);
            if (secondImage != null) {
                i = R.id.text_description;
                AppCompatTextView firstLabel =
                        (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_description);
                if (firstLabel != null) {
                    i = R.id.text_meta;
                    AppCompatTextView secondLabel =
                            (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_meta);
                    if (secondLabel != null) {
                        i = R.id.text_subtitle;
                        AppCompatTextView thirdLabel =
                                (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_subtitle);
                        if (thirdLabel != null) {
                            // Reached only when all five lookups succeed.
                            return new MultiImageBinding(
                                    (FrameLayout) view,
                                    firstImage,
                                    secondImage,
                                    firstLabel,
                                    secondLabel,
                                    thirdLabel);
                        }
                    }
                }
            }
        }
        // i is turned into its resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(
                                view.getResources()
                                        .getResourceName(
                                                i)));
    }
}
