package fixes;

import android.content.Context;

import dagger.hilt.android.flags.FragmentGetContextFix;

/** Whether Hilt's fragment getContext() fix is disabled for this app. */
public final class ContextFixes {
    private ContextFixes() {
    }

    public static boolean disableGetContextFix(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
