/*
 * Serves two roles, chosen by the constructor. In one, bind finds three required child views under
 * a LinearLayoutCompat root and stores them with the root. In the other, the no-argument form sets
 * up a node-to-dependencies map for visit, a depth-first topological sort. visit reads only graph;
 * the caller passes in the output list and the visiting set.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;
import androidx.viewbinding.ViewBindings;
import com.ixdebex.R;

import java.util.ArrayList;
import java.util.HashSet;

/** Represents a dependency graph that can be topologically sorted. */
public final class DependencyGraph {
    /**
     * With the view constructor these fields hold views. visit needs the no-argument form, where
     * graph is a SimpleArrayMap from node to dependency list.
     */
    public final Object pool;
    public final Object graph;
    public final Object sorted;
    public final Object visiting;

    public DependencyGraph(
            LinearLayoutCompat root,
            ShapeableImageView image,
            AppCompatTextView title,
            AppCompatTextView subtitle) {

        this.pool = root;
        this.graph = image;
        this.sorted = title;
        this.visiting = subtitle;
    }

    public DependencyGraph() {
        pool = new Pools.SimplePool(10);
        graph = new SimpleArrayMap<>();
        sorted = new ArrayList<>();
        visiting = new HashSet<>();
    }

    public static DependencyGraph bind(View view) {
        // i always holds the id being looked up, so the exception names the first missing view;
        // e.g. if image_cover is found and text_label is not, the message names text_label.
        int i = R.id.image_cover;
        ShapeableImageView image =
                (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.image_cover);
        if (image != null) {
            i = R.id.text_label;
            AppCompatTextView title =
                    (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_label);
            if (title != null) {
                i = R.id.text_subtitle;
                AppCompatTextView subtitle =
                        (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_subtitle);
                if (subtitle != null) {
                    // The cast requires view itself to be a LinearLayoutCompat; any other root
                    // throws ClassCastException rather than the missing-view error.
                    return new DependencyGraph(
                            (LinearLayoutCompat) view,
                            image,
                            title,
                            subtitle);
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

    /** Depth-first visit that appends obj after its dependencies; throws on a cycle. */
    public void visit(
            Object obj, ArrayList arrayList, HashSet list) {
        // Nodes already in the output are skipped, so shared dependencies appear once: with a→[b,
        // c] and b→[c], visiting a yields [c, b, a].
        if (arrayList.contains(obj)) {
            return;
        } else if (list.contains(obj)) {
            // A node still in the visiting set is on the current path, so reaching it again means
            // a cycle: with a→[b] and b→[a], visiting a re-enters a from b and throws.
            throw new RuntimeException("This graph contains cyclic dependencies");
        } else {
            list.add(obj);

            // A node with no entry in graph is treated as having no dependencies.
            ArrayList arrayList2 = (ArrayList) ((SimpleArrayMap) graph).get(obj);
            if (arrayList2 != null) {
                int size = arrayList2.size();
                for (int i = 0; i < size; i++) {
                    visit(
                            arrayList2.get(i),
                            arrayList,
                            list);
                }
            }
            // Taking the node off the path before appending it leaves the visiting set holding
            // only the nodes of the current recursion path.
            list.remove(obj);

            arrayList.add(obj);
            return;
        }
    }
}
