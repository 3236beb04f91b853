package app.onboarding.nav;

import com.ixdebex.ui.onboading.WifiSetupFragment;

/**
 * WifiSetupFragmentBase.inject() casts the object from generatedComponent() to this type and calls it once per
 * fragment.
 */
public interface WifiSetupFragmentInjector {
  void inject(WifiSetupFragment wifiSetup);
}
