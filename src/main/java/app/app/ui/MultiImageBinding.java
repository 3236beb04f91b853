package app.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.imageview.ShapeableImageView;

import views.ViewFinder;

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

    public static MultiImageBinding bind(
            View view) {
        // i holds the ID being looked up, so the exception names the first missing child among the
        // five.
        int i = 2131362224;
        ShapeableImageView firstImage =
                (ShapeableImageView) ViewFinder.findChild(2131362224, view);
        // Lookup order is both images, then the three labels. The first null ends the search.
        if (firstImage != null) {
            i = 2131362225;
            ShapeableImageView secondImage =
                    (ShapeableImageView) ViewFinder.findChild(2131362225, view);
            if (secondImage != null) {
                i = 2131362635;
                AppCompatTextView firstLabel =
                        (AppCompatTextView) ViewFinder.findChild(2131362635, view);
                if (firstLabel != null) {
                    i = 2131362644;
                    AppCompatTextView secondLabel =
                            (AppCompatTextView) ViewFinder.findChild(2131362644, view);
                    if (secondLabel != null) {
                        i = 2131362676;
                        AppCompatTextView thirdLabel =
                                (AppCompatTextView) ViewFinder.findChild(2131362676, view);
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
