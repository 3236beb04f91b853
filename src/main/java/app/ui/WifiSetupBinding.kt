/*
 * Wraps the inflated Wi-Fi setup layout in typed view fields. inflate inflates it detached, adds
 * it to the parent only when asked, and passes the view to bind, which finds each child by id and
 * casts it to its widget class. videoView and txtRescan are not constructor parameters: they are
 * taken from listWifi and from the root.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.ixdebex.R

// View binding of the Wi-Fi setup screen (layout wifi_setup). videoLayout is the state title and
// title the line under it; the network list is used as listWifi and as videoView.
class WifiSetupBinding(
    val root: ConstraintLayout,
    val image: ShapeableImageView,
    val videoLayout: AppCompatTextView,
    val title: AppCompatTextView,
    val subtitle: AppCompatTextView,
    val progress: LinearLayoutCompat,
    val containerTimeout: LinearLayoutCompat,
    val img: AppCompatImageView,
    val txtStatus: AppCompatTextView,
    val txtRetry: AppCompatTextView,
    val listWifi: RecyclerView,
    val button: MaterialButton,
    val txtSkip: AppCompatTextView
) {
    /**
     * A getter, not a stored field: it reads listWifi on each access.
     */
    val videoView get() = listWifi
    // The timeout box's retry.
    val txtRescan: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.txtRescan)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WifiSetupBinding {
            // Inflating with attachToRoot false returns the layout's own root rather than the
            // parent, which bind needs for its ConstraintLayout cast.
            val view = inflater.inflate(R.layout.wifi_setup, parent, false)
            // With a null parent the view stays detached even when attachToParent is true.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Each cast throws if the id is missing or the view has another class, so a layout
         * mismatch fails here at binding time.
         */
        @JvmStatic
        fun bind(view: View) = WifiSetupBinding(
            view as ConstraintLayout,
            view.findViewById<View>(R.id.image) as ShapeableImageView,
            view.findViewById<View>(R.id.videoLayout) as AppCompatTextView,
            view.findViewById<View>(R.id.title) as AppCompatTextView,
            view.findViewById<View>(R.id.subtitle) as AppCompatTextView,
            view.findViewById<View>(R.id.progress) as LinearLayoutCompat,
            view.findViewById<View>(R.id.containerTimeout) as LinearLayoutCompat,
            view.findViewById<View>(R.id.img) as AppCompatImageView,
            view.findViewById<View>(R.id.txtStatus) as AppCompatTextView,
            view.findViewById<View>(R.id.txtRetry) as AppCompatTextView,
            view.findViewById<View>(R.id.listWifi) as RecyclerView,
            view.findViewById<View>(R.id.button) as MaterialButton,
            view.findViewById<View>(R.id.txtSkip) as AppCompatTextView
        )
    }
}
