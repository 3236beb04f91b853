package v2

/**
 * media3-extractor's BinarySearchSeeker under its short name; only its SeekTimestampConverter (`d_2`,
 * which media3 keeps protected) is used.
 */
class e_2 private constructor() {
    /** Converts a seek time in microseconds to the target value searched for (`timeUsToTargetTime`). */
    fun interface d_2 {
        fun b(time: Long): Long
    }
}
