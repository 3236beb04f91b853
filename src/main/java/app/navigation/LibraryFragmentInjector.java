package app.navigation;

import com.ixdebex.ui.tabs.LibraryFragment;

/**
 * The fragment component implements this; the fragment's base casts its component to it to inject the fragment.
 */
public interface LibraryFragmentInjector {
    void inject(LibraryFragment fragment);
}
