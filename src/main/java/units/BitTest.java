package units;

/** Compose's TextUnitType equality on raw type bits. */
public final class BitTest {

    private BitTest() {}

    /** Whether the raw type bits name the same unit type. */
    public static boolean matches(long type, long other) {
        return type == other;
    }
}
