package app.exoplayer

import androidx.media3.common.MediaMetadata

/** media3-exoplayer's player as its listener events read it: the metadata of the media it plays. */
class PlayerMetadata {
    @JvmField
    var mediaMetadata: MediaMetadata = MediaMetadata.EMPTY
}
