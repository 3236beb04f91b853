/*
 * Final onboarding screen built on the video player layout. Each time its view is created, it sets
 * its texts, shows the still image and sends one analytics event. Its button navigates home
 * through the generated directions.
 */
package com.ixdebex.ui.onboading

import com.ixdebex.R
import app.analytics.AnalyticsManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.ui.VideoPlayerBinding
import javax.inject.Inject
import app.onboarding.nav.OnboardingCompletedFragmentBase
import app.session.consumeBackPress
import app.session.showView

class OnboardingCompletedFragment : OnboardingCompletedFragmentBase() {

    /**
     * Injected, so it must be populated before onViewCreated, which uses it without a check.
     */
    @Inject
    lateinit var analyticsManager: AnalyticsManager
    lateinit var binding: VideoPlayerBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return VideoPlayerBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called unconditionally here, unlike the newsletters and pairing screens, which call it
        // only when navArgs.isOnboarding is set.
        consumeBackPress()

        binding.subtitle.setText(R.string.onboarding_done_subtitle)
        showView(binding.image)
        binding.button.setText(R.string.action_continue)

        binding.button.setOnClickListener {
            findNavController().navigate(OnboardingCompletedFragmentDirections.actionOnboardingCompletedToHome())
        }

        // Analytics
        analyticsManager.trackEvent("Onboarding Completed Viewed", null)
    }
}
