package units;

/**
 * The fields of Compose's packed TextUnit: the unit type in bits 32 to 39, the float value's bits
 * in the low 32 bits.
 */
public final class LongBits {

    private LongBits() {}

    /** The unit type bits, left in place (0 unspecified, 1L << 32 sp, 2L << 32 em). */
    public static long rawType(long packed) {
        return packed & 0xFF00000000L;
    }

    /** The float value. */
    public static float value(long packed) {
        return Float.intBitsToFloat((int) (packed & 0xFFFFFFFFL));
    }
}
