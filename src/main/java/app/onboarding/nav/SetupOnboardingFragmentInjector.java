package app.onboarding.nav;

import com.ixdebex.ui.onboading.WifiConnectDialog;

/**
 * SetupOnboardingFragmentBase casts the object from generatedComponent() to this type and calls inject at most once
 * per dialog.
 */
public interface SetupOnboardingFragmentInjector {
  void inject(WifiConnectDialog wifiSetup);
}
