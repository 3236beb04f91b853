/*
 * Single-method listener that is handed a PairingIntroFragment instance.
 */
package app.onboarding.nav;

import com.ixdebex.ui.onboading.PairingIntroFragment;

public interface PairingIntroFragmentCallback {
    void onPairingIntroResult(PairingIntroFragment pairingIntroFragment);
}
