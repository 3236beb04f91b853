package v2

/**
 * media3-extractor's FlacStreamMetadata as its seek converter reads it: `e` is the sample rate in Hz
 * and `j` the stream's total number of samples.
 */
class u_2(@JvmField val e: Int, @JvmField val j: Long)
