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
import com.ixdebex.ui.CircleVideoViewLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for one inflated layout. Fields are typed View because the second constructor stores
 * other widget types in them.
 */
public final class VideoPlayerBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView title;
    public final MaterialButton button;
    public final ShapeableImageView image;
    /**
     * From the first constructor, progress, videoView and videoLayout hold a
     * CircularProgressIndicator, a VideoView and a CircleVideoViewLayout. From the second they
     * hold a LinearLayoutCompat, a RecyclerView and an AppCompatTextView. Check which constructor
     * ran before casting.
     */
    public final View progress;
    public final AppCompatTextView subtitle;
    public final View videoView;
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
     * Second form: content goes to progress, list to videoView and footer to videoLayout.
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
        // attachToRoot is false, so the view is not added to parent. parent only supplies layout
        // parameters.
        View inflatedView =
                inflater.inflate(
                        2131558463, parent, false);
        if (attachToParent) {
            parent.addView(inflatedView);
        }
        // i holds the ID being looked up, so the exception names the first of the seven required
        // children that is missing.
        int i = 2131361954;
        AppCompatTextView title =
                (AppCompatTextView) ViewBindings.findChildViewById(inflatedView, 2131361954);
        if (title != null) {
            i = 2131361966;
            MaterialButton button =
                    (MaterialButton) ViewBindings.findChildViewById(inflatedView, 2131361966);
            if (button != null) {
                i = 2131362226;
                ShapeableImageView image =
                        (ShapeableImageView) ViewBindings.findChildViewById(inflatedView, 2131362226);
                if (image != null) {
                    i = 2131362315;
                    CircularProgressIndicator progress =
                            (CircularProgressIndicator) ViewBindings.findChildViewById(inflatedView, 2131362315);
                    if (progress != null) {
                        i = 2131362676;
                        AppCompatTextView subtitle =
                                (AppCompatTextView) ViewBindings.findChildViewById(inflatedView, 2131362676);
                        if (subtitle != null) {
                            i = 2131362687;
                            VideoView videoView =
                                    (VideoView) ViewBindings.findChildViewById(inflatedView, 2131362687);
                            if (videoView != null) {
                                i = 2131362688;
                                CircleVideoViewLayout videoLayout =
                                        (CircleVideoViewLayout) ViewBindings.findChildViewById(inflatedView, 2131362688);
                                if (videoLayout != null) {
                                    // The layout root must be a ConstraintLayout, or this cast
                                    // throws.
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
