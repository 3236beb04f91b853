/*
 * Once the player is prepared, hides the loading indicator and installs VideoSizeListener. The
 * media controls are only built after the video size is reported.
 */
package app.events

import android.media.MediaPlayer
import android.view.View
import com.ixdebex.ui.VideoTutorialFragment

class VideoPreparedListener internal constructor(private val fragment: VideoTutorialFragment) :
    MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        fragment.binding.progress.visibility = View.GONE
        mp.setOnVideoSizeChangedListener(VideoSizeListener(fragment))
    }
}
