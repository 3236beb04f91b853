package compat;

import android.content.Context;

import dagger.hilt.android.flags.FragmentGetContextFix;

/** Hilt's FragmentGetContextFix under the name HiltFragment uses. */
public final class ContextFix {
    private ContextFix() {
    }

    public static boolean isDisabled(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
