package Z7;

import android.content.Context;

import dagger.hilt.android.flags.FragmentGetContextFix;

/** Hilt's FragmentGetContextFix under the name the onboarding fragment bases use. */
public final class a_2 {
    private a_2() {
    }

    public static boolean a(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
