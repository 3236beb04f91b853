package t2

import androidx.media3.common.C

/**
 * media3-exoplayer's VideoFrameReleaseHelper as its display listener sets it: `k` is the display's refresh period
 * (vsync duration) in nanoseconds, `l` the vsync offset; both unset until the display is known.
 */
class l_2 {
    @JvmField
    var k: Long = C.TIME_UNSET

    @JvmField
    var l: Long = C.TIME_UNSET
}
