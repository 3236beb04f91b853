/*
 * Single-method listener that is handed an OnboardingCompletedFragment instance.
 */
package app.onboarding.nav;

import com.ixdebex.ui.onboading.OnboardingCompletedFragment;

public interface OnboardingCompletedCallback {
    void onOnboardingCompleted(OnboardingCompletedFragment onboardingCompletedFragment);
}
