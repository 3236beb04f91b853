package fixes;

import android.content.Context;

import dagger.hilt.android.flags.FragmentGetContextFix;

/** Hilt's fragment getContext() fix flag. */
public final class ContextFixes {
    private ContextFixes() {
    }

    public static boolean disableGetContextFix(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
