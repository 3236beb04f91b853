/*
 * Looks up an icon and a text label under a FrameLayout root and keeps all three; if either child
 * is absent it throws a NullPointerException naming that resource.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;
import com.ixdebex.R;

/** Represents a Image Text Binding. */
public final class ImageTextBinding {
    public final FrameLayout root;
    public final AppCompatImageView icon;
    public final AppCompatTextView label;

    public ImageTextBinding(
            FrameLayout root,
            AppCompatImageView icon,
            AppCompatTextView label) {

        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    public static ImageTextBinding bind(
            View view) {
        // r tracks the id being looked up; if network_icon is missing the message names it, and
        // text_network is only looked up once the icon is found.
        int r = R.id.network_icon;
        AppCompatImageView icon =
                (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.network_icon);
        if (icon != null) {
            r = R.id.text_network;
            AppCompatTextView label =
                    (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_network);
            if (label != null) {
                // The cast throws ClassCastException when view is not a FrameLayout.
                return new ImageTextBinding(
                        (FrameLayout) view,
                        icon,
                        label);
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(
                                view.getResources()
                                        .getResourceName(
                                                r)));
    }
}
