package app.store;

import com.ixdebex.ui.store.StoreSubscriptionFragment;

/**
 * The fragment component implements this; the fragment's base casts its component to it to inject the fragment.
 */
public interface StoreSubscriptionFragmentInjector {
    void inject(StoreSubscriptionFragment fragment);
}
