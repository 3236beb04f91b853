/*
 * Binds fragment_store_book. inflate builds the screen detached and optionally adds it to parent,
 * then bind casts the root to ScrollView. Each view is fetched with ViewCompat.requireViewById at
 * construction, and the getters give the observers' names for views already fetched, without a
 * second lookup.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ixdebex.R

// View binding of the store book screen (fragment_store_book).
class FragmentStoreBookBinding(val root: ScrollView) {
    /**
     * requireViewById throws IllegalArgumentException for an id missing under root. Fields
     * initialize in order, so one bad id stops the rest.
     */
    val backButton: AppCompatImageView = ViewCompat.requireViewById<AppCompatImageView>(root, R.id.backButton)
    val coverImage: AppCompatImageView = ViewCompat.requireViewById<AppCompatImageView>(root, R.id.coverImage)
    val titleText: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.titleText)
    val authorsText: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.authorsText)
    val pageCountText: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.pageCountText)
    val readingTimeText: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.readingTimeText)
    val loadingIndicatorDetails: CircularProgressIndicator = ViewCompat.requireViewById<CircularProgressIndicator>(root, R.id.loadingIndicatorDetails)
    val statusText: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.statusText)
    val actionButton: MaterialButton = ViewCompat.requireViewById<MaterialButton>(root, R.id.actionButton)
    val loadingIndicatorAction: CircularProgressIndicator = ViewCompat.requireViewById<CircularProgressIndicator>(root, R.id.loadingIndicatorAction)
    val subscriptionStatusText: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.subscriptionStatusText)
    val subscribeButton: MaterialButton = ViewCompat.requireViewById<MaterialButton>(root, R.id.subscribeButton)
    val summaryLabel: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.summaryLabel)
    val summaryChipGroup: ChipGroup = ViewCompat.requireViewById<ChipGroup>(root, R.id.summaryChipGroup)
    /**
     * defaultSummaryChip is looked up from root like the rest, not from summaryChipGroup, so it
     * only has to be somewhere under the ScrollView.
     */
    val defaultSummaryChip: Chip = ViewCompat.requireViewById<Chip>(root, R.id.defaultSummaryChip)
    val summaryText: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.summaryText)

    // The names the book screen's observers use for the same views.
    val txtPages get() = pageCountText
    /**
     * txtPublished reads readingTimeText, so text set under either name appears in the same view.
     */
    val txtPublished get() = readingTimeText
    val txtDesc get() = summaryText
    /**
     * The primary and secondary action names map to actionButton and subscribeButton. The two
     * status-text aliases below map to statusText and subscriptionStatusText in the same pairing.
     */
    val btnActionPrimary get() = actionButton
    val btnActionSecondary get() = subscribeButton
    val txtBookActionPrimary get() = statusText
    val txtBookActionSecondary get() = subscriptionStatusText

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentStoreBookBinding {
            // Inflating with false keeps the returned view as the ScrollView root. Adding it
            // afterwards attaches it to parent. When parent is null, nothing is added whatever
            // attachToParent says.
            val view = inflater.inflate(R.layout.fragment_store_book, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Throws ClassCastException if the layout root is not a ScrollView.
         */
        @JvmStatic
        fun bind(view: View) = FragmentStoreBookBinding(view as ScrollView)
    }
}
