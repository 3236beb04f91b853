package j2

/**
 * A media3 player's analytics listener, as far as the app's code calls it: `f` hears of media that
 * failed to load.
 */
interface b_2 {
    fun f(mediaLoadData: p2.r_2)

    /** `c` hears of a new size of the video played; like media3's own, it does nothing unless overridden. */
    fun c(videoSize: b2.I_2) {}

    /** The moment, in the playback, that an analytics event belongs to. */
    class a_2
}
