package com.ixdebex.ui.onboading

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixdebex.R

// Directions out of OnboardingCompletedFragment: its one action (0x7f0a0057) leads home.
object OnboardingCompletedFragmentDirections {
    fun actionOnboardingCompletedToHome(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_onboarding_completed_to_navigation_home)
}
