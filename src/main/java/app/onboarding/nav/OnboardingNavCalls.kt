package app.onboarding.nav

import kotlinx.coroutines.launch as coroutineLaunch
import com.ixdebex.ui.onboading.WifiSetupCompletedFragment

// The Wi-Fi setup completed screen's arguments as ScreenClickListener's branch 1 reads them.

val WifiSetupCompletedFragment.navArgs: Lazy<WifiSetupCompletedFragmentArgs>
    get() = lazy { WifiSetupCompletedFragmentArgs.fromBundle(requireArguments()) }

val com.ixdebex.ui.onboading.PairingIntroFragment.navArgs: Lazy<PairingIntroFragmentArgs>
    get() = lazy { PairingIntroFragmentArgs.fromBundle(requireArguments()) }

/** Launches the update screen's scan restart (an invokable class, not a block) in the scope. */
internal fun kotlinx.coroutines.CoroutineScope.launch(block: app.viewmodel.RemoteUpdateRestartScan): kotlinx.coroutines.Job =
    coroutineLaunch { block() }
