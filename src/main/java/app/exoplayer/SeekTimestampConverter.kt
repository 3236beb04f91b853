package app.exoplayer

/**
 * media3-extractor's BinarySearchSeeker.SeekTimestampConverter (which media3 keeps protected): converts a seek
 * time in microseconds to the target value searched for.
 */
fun interface SeekTimestampConverter {
    fun timeUsToTargetTime(time: Long): Long
}
