package app.exoplayer

/**
 * media3-extractor's FlacStreamMetadata as its seek converter reads it: the sample rate in Hz and the
 * stream's total number of samples.
 */
class FlacStreamMetadata(@JvmField val sampleRate: Int, @JvmField val totalSamples: Long)
