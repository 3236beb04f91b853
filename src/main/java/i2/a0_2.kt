package i2

import androidx.media3.common.PlaybackException

/** media3-exoplayer's PlaybackInfo as its listener events read it: `f` is the playback error, if any. */
class a0_2(@JvmField val f: PlaybackException?)
