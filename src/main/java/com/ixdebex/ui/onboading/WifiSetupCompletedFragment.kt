/*
 * Shows the screen for a finished Wi-Fi setup, whose single button calls screenNavigation from the
 * base class. Back presses are consumed as soon as the view is created. Outside onboarding the
 * button label becomes the exit string. A view event is tracked each time the view is created.
 */
package com.ixdebex.ui.onboading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.analytics.AnalyticsManager
import app.onboarding.nav.WifiSetupCompletedFragmentArgs
import app.onboarding.nav.WifiSetupCompletedFragmentBase
import app.session.consumeBackPress
import app.ui.WifiSetupCompletedBinding
import com.ixdebex.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class WifiSetupCompletedFragment : WifiSetupCompletedFragmentBase() {

    @Inject
    lateinit var analyticsManager: AnalyticsManager
    private val args by navArgs<WifiSetupCompletedFragmentArgs>()

    lateinit var binding: WifiSetupCompletedBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WifiSetupCompletedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs in every case, unlike the setup screen, which consumes back only during
        // onboarding.
        consumeBackPress()

        // During onboarding the layout's own button text stays.
        if (!args.isOnboarding) {
            binding.button.text = getString(R.string.exit)
        }

        binding.button.setOnClickListener {
            screenNavigation()
        }

        analyticsManager.track("Wifi Setup Completed Viewed", null)
    }

}
