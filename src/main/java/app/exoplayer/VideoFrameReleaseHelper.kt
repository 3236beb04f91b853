package app.exoplayer

import androidx.media3.common.C

/**
 * media3-exoplayer's VideoFrameReleaseHelper as its display listener sets it: the display's refresh period
 * (vsync duration) in nanoseconds and the vsync offset; both unset until the display is known.
 */
class VideoFrameReleaseHelper {
    @JvmField
    var vsyncDurationNs: Long = C.TIME_UNSET

    @JvmField
    var vsyncOffsetNs: Long = C.TIME_UNSET
}
