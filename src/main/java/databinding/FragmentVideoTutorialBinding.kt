/*
 * Binds the video tutorial's layout. The back button, video view, progress indicator and done
 * button are each looked up once, in the constructor. inflate forwards its arguments to the
 * inflater and binds the result, and bind casts the given root. Both fail at once if the layout's
 * root or its ids do not match.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ixdebex.R

/** View binding of the video tutorial's layout (fragment_video_tutorial). */
class FragmentVideoTutorialBinding(val root: LinearLayoutCompat) {
    val backButton: AppCompatImageView = root.findViewById<AppCompatImageView>(R.id.backButton)!!
    /**
     * A missing id throws NullPointerException through !! while the binding is built.
     */
    val videoView: VideoView = root.findViewById<VideoView>(R.id.videoView)!!
    val progress: CircularProgressIndicator = root.findViewById<CircularProgressIndicator>(R.id.progress)!!
    val doneButton: MaterialButton = root.findViewById<MaterialButton>(R.id.doneButton)!!

    /** The video view under the name the size listener uses. */
    val video: VideoView get() = videoView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVideoTutorialBinding =
            bind(inflater.inflate(R.layout.fragment_video_tutorial, parent, attachToParent))

        /**
         * ClassCastException unless the root is a LinearLayoutCompat.
         */
        fun bind(view: View) = FragmentVideoTutorialBinding(view as LinearLayoutCompat)
    }
}
