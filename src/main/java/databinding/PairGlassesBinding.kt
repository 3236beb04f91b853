/*
 * Binds the glasses pairing layout in two stages. bind looks up twelve views and passes them to
 * the constructor. imageContainer, textContainer and progress are instead looked up on every read.
 * inflate always inflates detached, attaches by hand when asked, and so binds the layout's own
 * root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ixdebex.R

// View binding of the glasses pairing screen (layout pair_glasses).
class PairGlassesBinding(
    val root: LinearLayoutCompat,
    val video: VideoView,
    val imagePulse: FrameLayout,
    val txtTitle: AppCompatTextView,
    val bodyText: AppCompatTextView,
    val subtitleText: AppCompatTextView,
    val statusText: AppCompatTextView,
    val txtStatus: AppCompatTextView,
    val ledBlinkIndicator: CircularProgressIndicator,
    val btnConfirm: MaterialButton,
    val btnAction: MaterialButton,
    val txtRetry: AppCompatTextView
) {
    /**
     * A second name for video; both return the same VideoView.
     */
    val videoView get() = video
    /**
     * Looked up again on each read rather than stored. If the id is missing, the cast of the null
     * result throws NullPointerException at that read, not at bind time.
     */
    val imageContainer: View get() = root.findViewById<View>(R.id.imageContainer) as View
    val textContainer: View get() = root.findViewById<View>(R.id.textContainer) as View
    /**
     * Also fails with ClassCastException on a read if the view with this id is not a
     * CircularProgressIndicator.
     */
    val progress: CircularProgressIndicator get() = root.findViewById<View>(R.id.progress) as CircularProgressIndicator

    companion object {
        /**
         * Static for Java callers, as is bind below.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PairGlassesBinding {
            // Attach false makes inflate return the layout's root instead of parent, so bind
            // receives the LinearLayoutCompat it casts. A non-null parent still supplies layout
            // params.
            val view = inflater.inflate(R.layout.pair_glasses, parent, false)
            // Reproduces attachToParent after inflating; with a null parent nothing is attached.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Each cast throws at bind time if its id is missing or the view has another type. The
         * argument order must follow the constructor's: five of the text views share a type, so a
         * swap would compile and bind the wrong views.
         */
        @JvmStatic
        fun bind(view: View) = PairGlassesBinding(
            view as LinearLayoutCompat,
            view.findViewById<View>(R.id.video) as VideoView,
            view.findViewById<View>(R.id.imagePulse) as FrameLayout,
            view.findViewById<View>(R.id.txtTitle) as AppCompatTextView,
            view.findViewById<View>(R.id.bodyText) as AppCompatTextView,
            view.findViewById<View>(R.id.subtitleText) as AppCompatTextView,
            view.findViewById<View>(R.id.statusText) as AppCompatTextView,
            view.findViewById<View>(R.id.txtStatus) as AppCompatTextView,
            view.findViewById<View>(R.id.ledBlinkIndicator) as CircularProgressIndicator,
            view.findViewById<View>(R.id.btnConfirm) as MaterialButton,
            view.findViewById<View>(R.id.btnAction) as MaterialButton,
            view.findViewById<View>(R.id.txtRetry) as AppCompatTextView
        )
    }
}
