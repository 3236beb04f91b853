/*
 * Starts the pair-glasses screen's video once its MediaPlayer is prepared and sets playback to
 * loop.
 */
package app.onboarding.nav

import android.media.MediaPlayer
import com.ixdebex.ui.onboading.PairGlassesFragment

class PairGlassesPreparedListener(val fragment: PairGlassesFragment) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        fragment.binding.apply {
            videoView.start()
            player.isLooping = true

        }

    }
}
