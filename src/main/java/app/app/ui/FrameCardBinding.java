package app.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.imageview.ShapeableImageView;

import views.ViewFinder;

/** Represents a Frame Card. */
public final class FrameCardBinding {
    /**
     * bind succeeds only when all five children exist. It checks the primary image, the secondary
     * image, the unkept label, the first label and then the second label.
     */
    public final FrameLayout root;
    public final ShapeableImageView primaryImage;
    public final ShapeableImageView secondaryImage;
    public final AppCompatTextView firstLabel;
    public final AppCompatTextView secondLabel;

    public FrameCardBinding(
            FrameLayout root,
            ShapeableImageView primaryImage,
            ShapeableImageView secondaryImage,
            AppCompatTextView firstLabel,
            AppCompatTextView secondLabel) {

        this.root = root;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    public static FrameCardBinding
            bind(View view) {
        // i holds the ID being looked up, so the exception names the first missing child. Later
        // children are not searched.
        int i = 2131362217;
        ShapeableImageView primaryImage =
                (ShapeableImageView) ViewFinder.findChild(2131362217, view);
        if (primaryImage != null) {
            i = 2131362224;
            ShapeableImageView secondaryImage =
                    (ShapeableImageView) ViewFinder.findChild(2131362224, view);
            if (secondaryImage != null) {
                i = 2131362644;
                // Required in the layout, though the binding does not keep it.
                AppCompatTextView requiredLabel =
                        (AppCompatTextView) ViewFinder.findChild(2131362644, view);
                if (requiredLabel != null) {
                    i = 2131362660;
                    AppCompatTextView firstLabel =
                            (AppCompatTextView) ViewFinder.findChild(2131362660, view);
                    if (firstLabel != null) {
                        i = 2131362676;
                        AppCompatTextView secondLabel =
                                (AppCompatTextView) ViewFinder.findChild(2131362676, view);
                        if (secondLabel != null) {
                            // Five children are checked but only four are stored. The root must be
                            // a FrameLayout, or this cast throws.
                            return new FrameCardBinding(
                                    (FrameLayout) view,
                                    primaryImage,
                                    secondaryImage,
                                    firstLabel,
                                    secondLabel);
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
