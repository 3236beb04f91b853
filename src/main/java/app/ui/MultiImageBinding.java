package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;

/** Represents a multi-image view binding. */
public final class MultiImageBinding {
    /**
     * frame is the bound root view, not a child. It must be a FrameLayout, or bind's cast throws.
     */
    public final FrameLayout frame;
    public final ShapeableImageView firstImage;
    public final ShapeableImageView secondImage;
    public final AppCompatTextView firstLabel;
    public final AppCompatTextView secondLabel;
    public final AppCompatTextView thirdLabel;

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
        View view = inflater.inflate(com.ixdebex.R.layout.multi_image, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static MultiImageBinding bind(
            View view) {
        // i holds the ID being looked up, so the exception names the first missing child among the
        // five.
        int i = 2131362224;
        ShapeableImageView firstImage =
                (ShapeableImageView) ViewBindings.findChildViewById(view, 2131362224);
        // Lookup order is both images, then the three labels. The first null ends the search.
        if (firstImage != null) {
            i = 2131362225;
            ShapeableImageView secondImage =
                    (ShapeableImageView) ViewBindings.findChildViewById(view, 2131362225);
            if (secondImage != null) {
                i = 2131362635;
                AppCompatTextView firstLabel =
                        (AppCompatTextView) ViewBindings.findChildViewById(view, 2131362635);
                if (firstLabel != null) {
                    i = 2131362644;
                    AppCompatTextView secondLabel =
                            (AppCompatTextView) ViewBindings.findChildViewById(view, 2131362644);
                    if (secondLabel != null) {
                        i = 2131362676;
                        AppCompatTextView thirdLabel =
                                (AppCompatTextView) ViewBindings.findChildViewById(view, 2131362676);
                        if (thirdLabel != null) {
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
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(
                                view.getResources()
                                        .getResourceName(
                                                i)));
    }
}
