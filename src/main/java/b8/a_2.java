package b8;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** Hilt's DefaultViewModelFactories under the name the onboarding fragment bases use. */
public final class a_2 {
    private a_2() {
    }

    public static ViewModelProvider.Factory a(Fragment fragment, ViewModelProvider.Factory delegate) {
        return DefaultViewModelFactories.getFragmentFactory(fragment, delegate);
    }
}
