package app.playback;

import D8.d_2;

import kotlin.jvm.functions.Function1;

import n0.u_2;

@d_2
public interface PlaybackSeeker {
    void seekTo(long wordIndex, boolean fromUser, Function1<? super u_2, u_2> onComplete);

    void seekToWithCallback(long wordIndex, boolean fromUser, boolean isScrubbing, Function1<? super u_2, u_2> onSeekComplete);

    void setScrubbing(boolean isScrubbing);

    /**
     * Seeks with SystemBarsState.scrimBlender as the completion callback instead of one supplied
     * by the caller.
     */
    static void seekToDefault(PlaybackSeeker playbackSeeker, long wordIndex, boolean fromUser) {
        playbackSeeker.seekTo(wordIndex, fromUser, SystemBarsState.scrimBlender);
    }
}
