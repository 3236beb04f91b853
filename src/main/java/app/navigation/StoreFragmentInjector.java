/*
 * Single-method contract that StoreFragmentBase casts its component to in order to inject
 * StoreFragment.
 */
package app.navigation;

import com.ixdebex.ui.tabs.StoreFragment;

public interface StoreFragmentInjector {
    void inject(StoreFragment fragment);
    }
