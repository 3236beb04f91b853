package b2

import androidx.media3.common.C
import androidx.media3.common.TrackSelectionParameters

/** media3's TrackSelectionParameters under the short names the player's settings listeners call (a: buildUpon). */
class D_2(val parameters: TrackSelectionParameters) {
    fun a() = a_2(parameters.buildUpon())

    /** Its Builder: b clears the overrides of a track type, d turns off all but forced text, a builds. */
    class a_2(private val builder: TrackSelectionParameters.Builder) {
        fun b(trackType: Int) = apply { builder.clearOverridesOfType(trackType) }

        fun d() = apply { builder.setIgnoredTextSelectionFlags(C.SELECTION_FLAG_FORCED.inv()) }

        fun a() = D_2(builder.build())
    }
}
