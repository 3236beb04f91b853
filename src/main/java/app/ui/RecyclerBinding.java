/*
 * Binds a LinearLayoutCompat root to a RecyclerView and two text views found by id, failing on the
 * first one that is absent.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.ixdebex.R;

/** Represents a Recycler Binding. */
public final class RecyclerBinding {
    public final LinearLayoutCompat root;
    public final RecyclerView listContent;
    public final AppCompatTextView textTitle;
    public final AppCompatTextView textSection;

    public RecyclerBinding(
            LinearLayoutCompat root,
            RecyclerView listContent,
            AppCompatTextView textTitle,
            AppCompatTextView textSection) {

        this.root = root;
        this.listContent = listContent;
        this.textTitle = textTitle;
        this.textSection = textSection;
    }

    public static RecyclerBinding bind(
            View view) {
        // r holds the id of the current lookup, so the error text names the first absent view;
        // with list_content and text_title found but text_section missing, the message names
        // text_section.
        int r = R.id.list_content;
        RecyclerView listContent =
                (RecyclerView) ViewBindings.findChildViewById(view, R.id.list_content);
        if (listContent != null) {
            r = R.id.text_title;
            AppCompatTextView textTitle =
                    (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_title);
            if (textTitle != null) {
                r = R.id.text_section;
                AppCompatTextView textSection =
                        (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_section);
                if (textSection != null) {
                    // view must be a LinearLayoutCompat itself, otherwise the cast throws
                    // ClassCastException instead of returning.
                    return new RecyclerBinding(
                            (LinearLayoutCompat) view,
                            listContent,
                            textTitle,
                            textSection);
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message; it
        // throws Resources.NotFoundException if the id is unknown.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(
                                view.getResources()
                                        .getResourceName(
                                                r)));
    }
}
