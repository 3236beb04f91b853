/*
 * Builds the playback controls for the tutorial video each time MediaPlayer reports a video size.
 * The controls are attached to, anchored on, and driven by the fragment's video view.
 */
package app.events

import android.media.MediaPlayer
import android.widget.MediaController
import com.ixdebex.ui.VideoTutorialFragment

class VideoSizeListener internal constructor(private val fragment: VideoTutorialFragment) :
    MediaPlayer.OnVideoSizeChangedListener {
    override fun onVideoSizeChanged(mp: MediaPlayer, width: Int, height: Int) {
        // Each size change replaces the fragment's controller with a fresh one, rather than
        // reusing the earlier instance.
        fragment.mediaController = MediaController(fragment.requireContext())
        fragment.binding.video.setMediaController(fragment.mediaController)
        fragment.mediaController.setAnchorView(fragment.binding.video)
        fragment.mediaController.setMediaPlayer(fragment.binding.video)
    }
}
