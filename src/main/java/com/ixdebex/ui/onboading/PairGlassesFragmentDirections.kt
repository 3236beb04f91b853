package com.ixdebex.ui.onboading

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.onboarding.nav.ActionNavigatePairingCompleteToWifiSetup
import app.onboarding.nav.PairGlassesFragmentArgs
import com.ixdebex.R

// Directions out of PairGlassesFragment (nav_graph.xml): on to Wi-Fi setup with the screen's flags,
// or to the newsletters when it was opened with neither.
object PairGlassesFragmentDirections {
    fun actionNavOnboarding(args: PairGlassesFragmentArgs): NavDirections =
        if (args.isOnboarding || args.isAnotherReader) {
            ActionNavigatePairingCompleteToWifiSetup(args.isOnboarding, args.isAnotherReader)
        } else {
            ActionOnlyNavDirections(R.id.action_newsletters)
        }
}
