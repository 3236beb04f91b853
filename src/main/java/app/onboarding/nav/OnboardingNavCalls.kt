package app.onboarding.nav

import com.ixdebex.ui.onboading.WifiSetupCompletedFragment

// The Wi-Fi setup completed screen's directions and arguments as ScreenClickListener's branch 1
// names them (the same navigation as WifiSetupCompletedNavigation.kt).

typealias WifiSetupCompletedOnboardingAction = ActionNavigateWifiSetupCompleteToNewslettersDirections

val ActionNavigateWifiSetupCompleteToNewslettersDirections.argumentMap get() = arguments

val WifiSetupCompletedFragment.navArgs: Lazy<WifiSetupCompletedFragmentArgs>
    get() = lazy { WifiSetupCompletedFragmentArgs.fromBundle(requireArguments()) }

val com.ixdebex.ui.onboading.PairingIntroFragment.navArgs: Lazy<PairingIntroFragmentArgs>
    get() = lazy { PairingIntroFragmentArgs.fromBundle(requireArguments()) }
