package app.store;

import com.ixdebex.ui.store.StoreBookFragment;

/**
 * The fragment component implements this; the fragment's base casts its component to it to inject the fragment.
 */
public interface StoreBookFragmentInjector {
    void inject(StoreBookFragment fragment);
}
