package com.ixdebex.ui.onboading

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import app.onboarding.nav.ActionNavigateWifiSetupCompleteToNewslettersDirections
import app.onboarding.nav.WifiSetupCompletedFragmentArgs
import com.ixdebex.R

// The Wi-Fi setup completed screen's button: during onboarding on to the newsletters (which get
// the onboarding flag), otherwise to the reader tab (0x7f0a0064).
fun WifiSetupCompletedFragment.screenNavigation() {
    val args = WifiSetupCompletedFragmentArgs.fromBundle(requireArguments())
    val directions: NavDirections = if (args.isOnboarding) {
        ActionNavigateWifiSetupCompleteToNewslettersDirections().also {
            it.arguments.put("isOnboarding", true)
        }
    } else {
        ActionOnlyNavDirections(R.id.action_navigation_wifi_setup_complete_to_navigation_reader)
    }
    NavHostFragment.findNavController(this).navigate(directions)
}
