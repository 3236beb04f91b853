package app.exoplayer

/**
 * A media3 player's analytics listener, as far as the app's code calls it: `onLoadError` hears of media that
 * failed to load.
 */
interface AnalyticsListener {
    fun onLoadError(mediaLoadData: MediaLoadData)

    /** Hears of a new size of the video played; like media3's own, it does nothing unless overridden. */
    fun onVideoSizeChanged(videoSize: androidx.media3.common.VideoSize) {}

    /** The moment, in the playback, that an analytics event belongs to. */
    class EventTime
}
