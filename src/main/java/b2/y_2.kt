package b2

import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.text.Cue

/**
 * media3's Player under the short names its R8-merged listeners call: M is isCommandAvailable, W and j read and
 * set the track selection parameters.
 */
interface y_2 : Player {
    fun M(command: Int): Boolean = isCommandAvailable(command)

    fun W(): D_2 = D_2(trackSelectionParameters)

    fun j(parameters: D_2) {
        trackSelectionParameters = parameters.parameters
    }

    /** Player.Listener under its short names: p media metadata, c video size, s player error changes, N cues. */
    interface c_2 : Player.Listener {
        fun p(mediaMetadata: MediaMetadata) = onMediaMetadataChanged(mediaMetadata)

        fun c(videoSize: androidx.media3.common.VideoSize) = onVideoSizeChanged(videoSize)

        fun s(error: PlaybackException?) = onPlayerErrorChanged(error)

        /** `d` is onPlayerError, told the error the player stopped with (it must have one). */
        fun d(error: PlaybackException?) = onPlayerError(checkNotNull(error))

        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        fun N(cues: List<Any>) = onCues(cues as List<Cue>)
    }
}
