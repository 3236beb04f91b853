package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.ixdebex.R;

/** Represents a Recycler Binding. */
public final class RecyclerBinding {
    /**
     * bind fills every field, so none is null after a successful bind.
     */
    public final LinearLayoutCompat root;
    public final RecyclerView recyclerView;
    public final AppCompatTextView title;
    public final AppCompatTextView subtitle;

    public RecyclerBinding(
            LinearLayoutCompat root,
            RecyclerView recyclerView,
            AppCompatTextView title,
            AppCompatTextView subtitle) {

        this.root = root;
        this.recyclerView = recyclerView;
        this.title = title;
        this.subtitle = subtitle;
    }

    public static RecyclerBinding bind(
            View view) {
        // r holds the ID being looked up, so the exception names the first missing child. Later
        // children are not searched.
        int r = R.id.list_content;
        RecyclerView recyclerView =
                (RecyclerView) ViewBindings.findChildViewById(view, R.id.list_content);
        if (recyclerView != null) {
            r = R.id.text_title;
            AppCompatTextView title =
                    (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_title);
            if (title != null) {
                r = R.id.text_section;
                AppCompatTextView subtitle =
                        (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_section);
                if (subtitle != null) {
                    // The bound view itself must be a LinearLayoutCompat, or this cast throws.
                    return new RecyclerBinding(
                            (LinearLayoutCompat) view,
                            recyclerView,
                            title,
                            subtitle);
                }
            }
        }
        // The ID is resolved to its resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(
                                view.getResources()
                                        .getResourceName(
                                                r)));
    }
}
