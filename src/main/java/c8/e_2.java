package c8;

import android.content.Context;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Hilt's FragmentComponentManager under the name the onboarding fragment bases use: a() is
 * generatedComponent(), c() is findActivity().
 */
public final class e_2 extends FragmentComponentManager {
    public e_2(Fragment fragment) {
        super(fragment);
    }

    public Object a() {
        return generatedComponent();
    }

    public static Context c(Context context) {
        return findActivity(context);
    }
}
