/*
 * Shows the pairing intro screen, where a video bundled in the app plays while the title and
 * subtitle are set and a progress indicator shows. The button leads to Bluetooth, and tapping the
 * title moves on with a failure response. The binding is created in onCreateView and used by every
 * later callback, so onViewCreated and onDestroyView depend on that order.
 */
package com.ixdebex.ui.onboading

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.analytics.AnalyticsManager
import app.onboarding.nav.NavigationResponseType
import app.onboarding.nav.PairingIntroFragmentArgs
import app.onboarding.nav.PairingIntroFragmentBase
import app.onboarding.nav.PairingIntroPreparedListener
import app.session.hideView
import app.session.showIndicator
import app.session.showView
import app.ui.VideoPlayerBinding
import com.ixdebex.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PairingIntroFragment : PairingIntroFragmentBase() {

    @Inject
    lateinit var analyticsManager: AnalyticsManager
    private val args by navArgs<PairingIntroFragmentArgs>()

    lateinit var binding: VideoPlayerBinding

    override fun onDestroyView() {
        // Playback is stopped while the binding is still set, before the base class tears down the
        // view.
        binding.videoView.stopPlayback()
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VideoPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.subtitle.setText(R.string.pairing_intro_subtitle)
        binding.title.setText(R.string.item_wifi_title)

        binding.videoLayout.showView()
        binding.title.showView()

        binding.progress.showIndicator()
        binding.image.hideView()

        val context = requireContext()
        val videoUri = Uri.parse("android.resource://${context.packageName}/${R.raw.pairing_video}")
        binding.videoView.setVideoURI(videoUri)

        binding.button.setOnClickListener {
            redirectToBluetooth()
        }
        // Work on the prepared player is handed to a separate listener that receives this
        // fragment.
        binding.videoView.setOnPreparedListener {
            PairingIntroPreparedListener(this).onPrepared(it)
        }

        binding.title.setOnClickListener {
            // Tapping the title leaves this step with a failure response instead of the Bluetooth
            // redirect.
            moveNext(responseType = NavigationResponseType.FailureResponse())
        }
        analyticsManager.track("Pair Intro Viewed", null)
    }
}
