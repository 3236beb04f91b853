package app.exoplayer

import androidx.media3.common.PlaybackException

/** media3-exoplayer's PlaybackInfo as its listener events read it: the playback error, if any. */
class PlaybackInfo(@JvmField val playbackError: PlaybackException?)
