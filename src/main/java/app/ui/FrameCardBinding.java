/*
 * Binds the card layout to typed fields. inflate builds the layout and hands its root to bind,
 * which looks up five child views in a fixed order and keeps four of them alongside the root
 * FrameLayout. Any missing view stops the chain and throws a NullPointerException that names its
 * resource id.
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

/** Represents a Frame Card. */
public final class FrameCardBinding {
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

    public static FrameCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the card's own root instead of
        // parent, which bind needs; the view is then added by hand when asked.
        View view = inflater.inflate(R.layout.frame_card, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. The view is added before bind
            // runs, so if a lookup fails the card stays in parent while the exception propagates.
            parent.addView(view);
        }
        return bind(view);
    }

    public static FrameCardBinding
            bind(View view) {
        // i follows each lookup so the message names the first id that is absent; e.g. if
        // image_flag and image_cover are found but text_meta is not, the message names text_meta.
        int i = R.id.image_flag;
        ShapeableImageView primaryImage =
                (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.image_flag);
        if (primaryImage != null) {
            i = R.id.image_cover;
            ShapeableImageView secondaryImage =
                    (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.image_cover);
            if (secondaryImage != null) {
                i = R.id.text_meta;
                // Required in the layout, though the binding does not keep it.
                AppCompatTextView requiredLabel =
                        (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_meta);
                if (requiredLabel != null) {
                    i = R.id.text_chapters;
                    AppCompatTextView firstLabel =
                            (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_chapters);
                    if (firstLabel != null) {
                        i = R.id.text_subtitle;
                        AppCompatTextView secondLabel =
                                (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_subtitle);
                        if (secondLabel != null) {
                            // view must itself be a FrameLayout, or the cast throws
                            // ClassCastException. text_chapters becomes firstLabel and
                            // text_subtitle becomes secondLabel.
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
