package i2

import androidx.media3.common.MediaMetadata

/** media3-exoplayer's player as its listener events read it: `M` is the metadata of the media it plays. */
class E_2 {
    @JvmField
    var M: MediaMetadata = MediaMetadata.EMPTY
}
