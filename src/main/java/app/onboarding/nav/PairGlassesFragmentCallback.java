/*
 * Single-method listener that is handed a PairGlassesFragment instance.
 */
package app.onboarding.nav;

import com.ixdebex.ui.onboading.PairGlassesFragment;

public interface PairGlassesFragmentCallback {
    void onPairGlassesResult(PairGlassesFragment pairGlassesFragment);
}
