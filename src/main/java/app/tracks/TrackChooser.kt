package app.tracks

import androidx.media3.common.Format
import com.google.common.collect.ImmutableList
import app.media.FormatGroup

/**
 * Video track choice: the viewport limits and the candidate tracks a choice is made from (media3
 * DefaultTrackSelector's Parameters, TrackInfo and VideoTrackInfo; media3-exoplayer is not on the
 * class path).
 */
class TrackChooser private constructor() {
    /**
     * The viewport: Int.MAX_VALUE for a bound means no limit; when the orientation may change, the
     * bounds may be swapped to suit a format's orientation.
     */
    class Constraints(
        @JvmField val maxWidth: Int,
        @JvmField val maxHeight: Int,
        @JvmField val orientationMayChange: Boolean,
    )

    /** One track of a group, offered by one renderer. */
    open class Candidate(
        @JvmField val rendererIndex: Int,
        @JvmField val group: FormatGroup,
        @JvmField val trackIndex: Int,
    ) {
        val format: Format
            get() = group.formats[trackIndex]

        /** Makes the candidates of one group, given how far the renderer supports each track's format. */
        fun interface Factory {
            fun createCandidates(rendererIndex: Int, group: FormatGroup, formatSupport: IntArray): ImmutableList<out Candidate>
        }
    }

    /**
     * A video track: its format support, the renderer's support for adapting between formats, and
     * whether it stays within the viewport's limits.
     */
    class VideoCandidate(
        rendererIndex: Int,
        group: FormatGroup,
        trackIndex: Int,
        @JvmField val constraints: Constraints,
        @JvmField val formatSupport: Int,
        @JvmField val adaptationSupport: Int,
        @JvmField val isWithinViewport: Boolean,
    ) : Candidate(rendererIndex, group, trackIndex)
}
