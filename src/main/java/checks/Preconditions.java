package checks;

/** The fragment bases' argument check: Hilt's own Preconditions. */
public final class Preconditions {
    private Preconditions() {
    }

    public static void checkArgument(boolean expression, String message) {
        dagger.hilt.internal.Preconditions.checkArgument(expression, message);
    }
}
