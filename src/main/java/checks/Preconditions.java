package checks;

/** The generated Hilt fragment bases check their arguments through Hilt's own Preconditions. */
public final class Preconditions {
    private Preconditions() {
    }

    public static void checkArgument(boolean expression, String message) {
        dagger.hilt.internal.Preconditions.checkArgument(expression, message);
    }
}
