/*
 * Builds the readable screen's binding: every view is looked up by id once, when the binding is
 * constructed, and kept in a field for the binding's life. inflate gives the layout no parent, so
 * the caller must attach the root itself. The layout's root must be a LinearLayoutCompat, or the
 * cast in inflate throws ClassCastException.
 */
package databinding

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import app.ui.requireView
import com.ixdebex.R

// View binding of the readable screen's layout (fragment_readable).
class FragmentReadableBinding(val root: LinearLayoutCompat) {
    /**
     * The fields are initialised in declaration order as the constructor runs, so all lookups
     * happen before inflate returns.
     */
    val backButton: AppCompatImageView = root.requireView(R.id.backButton)
    val coverImage: AppCompatImageView = root.requireView(R.id.coverImage)
    val titleText: AppCompatTextView = root.requireView(R.id.titleText)
    val authorText: AppCompatTextView = root.requireView(R.id.authorText)
    val highlightsText: AppCompatTextView = root.requireView(R.id.highlightsText)
    val favoriteButton: MaterialButton = root.requireView(R.id.favoriteButton)
    val externalSourceButton: MaterialButton = root.requireView(R.id.externalSourceButton)
    val actionButton: AppCompatImageView = root.requireView(R.id.actionButton)
    /** The archive action's button (Mark as read / unread): hidden while the archive request runs. */
    val btnAction: MaterialButton get() = favoriteButton
    val loadingIndicator: CircularProgressIndicator = root.requireView(R.id.loadingIndicator)

    companion object {
        // Exposes inflate as a static method, so Java code calls
        // FragmentReadableBinding.inflate(inflater) without going through Companion.
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            FragmentReadableBinding(inflater.inflate(R.layout.fragment_readable, null, false) as LinearLayoutCompat)
    }
}
