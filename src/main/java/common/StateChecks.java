package common;

import dagger.hilt.internal.Preconditions;

/** Hilt's Preconditions under the name HiltFragment uses. */
public final class StateChecks {
    private StateChecks() {
    }

    public static void checkState(boolean expression, String message) {
        Preconditions.checkState(expression, message);
    }
}
