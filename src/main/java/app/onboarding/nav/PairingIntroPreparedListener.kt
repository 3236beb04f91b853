/*
 * Runs when the pairing intro video is prepared: it hides the loading indicator, starts playback
 * and sets the player to loop.
 */
package app.onboarding.nav

import android.media.MediaPlayer
import android.widget.VideoView
import app.session.hideIndicator
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ixdebex.ui.onboading.PairingIntroFragment

class PairingIntroPreparedListener(val fragment: PairingIntroFragment) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        // The binding's views are cast to their widget types, so a layout that supplies a
        // different type throws here.
        fragment.binding.apply {
            (loadingIndicator as CircularProgressIndicator).hideIndicator()
            (videoView as VideoView).start()
            player.isLooping = true

        }

    }
}
