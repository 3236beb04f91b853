/*
 * Reacts to any MediaPlayer error during the tutorial video by toasting a generic message and
 * leaving the screen through the back dispatcher.
 */
package app.events

import android.media.MediaPlayer
import android.widget.Toast
import com.ixdebex.R
import com.ixdebex.ui.VideoTutorialFragment

class VideoErrorListener(private val fragment: VideoTutorialFragment) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        Toast.makeText(
            fragment.requireActivity(),
            fragment.getString(R.string.common_google_play_services_unknown_issue),
            Toast.LENGTH_SHORT
        ).show()
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // OnCompletionListener.
        return true
    }
}
