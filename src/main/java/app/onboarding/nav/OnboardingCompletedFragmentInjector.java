package app.onboarding.nav;

import com.ixdebex.ui.onboading.OnboardingCompletedFragment;

/**
 * The fragment component implements this; the fragment's base casts its component to it to inject the fragment.
 */
public interface OnboardingCompletedFragmentInjector {
    void inject(OnboardingCompletedFragment fragment);
}
