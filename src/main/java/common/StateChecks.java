package common;

/** The fragment bases' state check: Hilt's own Preconditions. */
public final class StateChecks {
    private StateChecks() {
    }

    public static void checkState(boolean expression, String message) {
        dagger.hilt.internal.Preconditions.checkState(expression, message);
    }
}
