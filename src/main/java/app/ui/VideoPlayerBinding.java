/*
 * Holds the views of the video player screen. inflate builds the fragment_video_player layout and
 * may attach it to parent. It then finds seven child views in a fixed order and passes them to the
 * first constructor; the first missing one ends the search with a NullPointerException naming its
 * resource. The second constructor fills the same fields from a different set of views, which is
 * why three fields are typed as plain View.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ixdebex.R;
import com.ixdebex.ui.CircleVideoViewLayout;

import androidx.viewbinding.ViewBindings;

public final class VideoPlayerBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView title;
    public final MaterialButton button;
    public final ShapeableImageView image;
    /**
     * Typed View so both constructors can store here: a CircularProgressIndicator from the first,
     * a LinearLayoutCompat from the second.
     */
    public final View progress;
    public final AppCompatTextView subtitle;
    /**
     * Holds a VideoView from the first constructor and a RecyclerView from the second.
     */
    public final View videoView;
    /**
     * Holds a CircleVideoViewLayout from the first constructor and the footer AppCompatTextView
     * from the second.
     */
    public final View videoLayout;

    public VideoPlayerBinding(
            ConstraintLayout root,
            AppCompatTextView title,
            MaterialButton button,
            ShapeableImageView image,
            CircularProgressIndicator progress,
            AppCompatTextView subtitle,
            VideoView videoView,
            CircleVideoViewLayout videoLayout) {

        this.root = root;
        this.title = title;
        this.button = button;
        this.image = image;
        this.progress = progress;
        this.subtitle = subtitle;
        this.videoView = videoView;
        this.videoLayout = videoLayout;
    }

    /**
     * Maps by position onto the shared fields: content goes into progress, list into videoView and
     * footer into videoLayout. Code reading these fields must therefore cast to the type that the
     * chosen constructor stored.
     */
    public VideoPlayerBinding(
            ConstraintLayout root,
            MaterialButton button,
            LinearLayoutCompat content,
            ShapeableImageView image,
            RecyclerView list,
            AppCompatTextView title,
            AppCompatTextView subtitle,
            AppCompatTextView footer) {

        this.root = root;
        this.button = button;
        this.progress = content;
        this.image = image;
        this.videoView = list;
        this.title = title;
        this.subtitle = subtitle;
        this.videoLayout = footer;
    }

    public static VideoPlayerBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's own root, which the lookups and the
        // root cast need, rather than parent.
        View inflatedView =
                inflater.inflate(
                        R.layout.fragment_video_player, parent, false);
        if (attachToParent) {
            // Added before the lookups, so if one fails the view stays attached to parent while
            // the exception propagates; parent must be non-null when attachToParent is true.
            parent.addView(inflatedView);
        }
        // i is updated before each lookup; e.g. with title, button and image found but
        // progress_loading absent, the message names progress_loading.
        int i = R.id.video_title;
        AppCompatTextView title =
                (AppCompatTextView) ViewBindings.findChildViewById(inflatedView, R.id.video_title);
        if (title != null) {
            i = R.id.video_button;
            MaterialButton button =
                    (MaterialButton) ViewBindings.findChildViewById(inflatedView, R.id.video_button);
            if (button != null) {
                i = R.id.video_image;
                ShapeableImageView image =
                        (ShapeableImageView) ViewBindings.findChildViewById(inflatedView, R.id.video_image);
                if (image != null) {
                    i = R.id.progress_loading;
                    CircularProgressIndicator progress =
                            (CircularProgressIndicator) ViewBindings.findChildViewById(inflatedView, R.id.progress_loading);
                    if (progress != null) {
                        i = R.id.text_subtitle;
                        AppCompatTextView subtitle =
                                (AppCompatTextView) ViewBindings.findChildViewById(inflatedView, R.id.text_subtitle);
                        if (subtitle != null) {
                            i = R.id.video_view;
                            VideoView videoView =
                                    (VideoView) ViewBindings.findChildViewById(inflatedView, R.id.video_view);
                            if (videoView != null) {
                                i = R.id.video_layout;
                                CircleVideoViewLayout videoLayout =
                                        (CircleVideoViewLayout) ViewBindings.findChildViewById(inflatedView, R.id.video_layout);
                                if (videoLayout != null) {
                                    // The root cast requires the inflated layout's root to be a
                                    // ConstraintLayout.
                                    return new VideoPlayerBinding(
                                            (ConstraintLayout) inflatedView,
                                            title,
                                            button,
                                            image,
                                            progress,
                                            subtitle,
                                            videoView,
                                            videoLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(
                                inflatedView.getResources().getResourceName((i))));
    }
}
