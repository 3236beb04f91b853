package c8;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * The fragment's context as the onboarding fragment bases name it: wraps Hilt's
 * FragmentContextWrapper, which Hilt builds only through FragmentComponentManager.
 */
public final class h_2 extends ContextWrapper {
    public h_2(Context base, Fragment fragment) {
        super(FragmentComponentManager.createContextWrapper(base, fragment));
    }

    public h_2(LayoutInflater inflater, Fragment fragment) {
        super(FragmentComponentManager.createContextWrapper(inflater, fragment));
    }
}
