package compat;

import android.content.Context;

import dagger.hilt.android.flags.FragmentGetContextFix;

/** Whether Hilt's fragment getContext() fix is disabled for this app. */
public final class ContextFix {
    private ContextFix() {
    }

    public static boolean isDisabled(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
