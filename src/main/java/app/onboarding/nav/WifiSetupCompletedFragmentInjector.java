/*
 * WifiSetupCompletedFragmentBase casts its generated component to this type and calls inject at
 * most once per fragment.
 */
package app.onboarding.nav;

import com.ixdebex.ui.onboading.WifiSetupCompletedFragment;

public interface WifiSetupCompletedFragmentInjector {
  void inject(WifiSetupCompletedFragment wifiSetup);
}
