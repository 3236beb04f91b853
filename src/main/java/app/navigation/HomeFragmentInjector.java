package app.navigation;

import com.ixdebex.ui.tabs.HomeFragment;

/**
 * The fragment component implements this; the fragment's base casts its component to it to inject the fragment.
 */
public interface HomeFragmentInjector {
    void inject(HomeFragment fragment);
}
