package app.media

import androidx.media3.common.Format

/**
 * The formats of one group of interchangeable tracks (media3's TrackGroup, whose format array is
 * private), in track order.
 */
class FormatGroup(@JvmField val formats: Array<Format>) {
    val length: Int
        get() = formats.size
}
