package app.navigation;

import com.ixdebex.ui.tabs.ReaderFragment;

/**
 * The fragment component implements this; the fragment's base casts its component to it to inject the fragment.
 */
public interface ReaderFragmentInjector {
    void inject(ReaderFragment fragment);
}
