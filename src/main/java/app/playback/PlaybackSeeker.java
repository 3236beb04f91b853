/*
 * Contract for moving playback to a word index, optionally while scrubbing, with a Color-to-Color
 * function passed for completion; seekToDefault calls seekTo with SystemBarsState's scrim blender
 * as that function.
 */
package app.playback;

import kotlin.jvm.functions.Function1;

import androidx.compose.ui.graphics.Color;

public interface PlaybackSeeker {
    void seekTo(long wordIndex, boolean fromUser, Function1<? super Color, Color> onComplete);

    void seekToWithCallback(long wordIndex, boolean fromUser, boolean isScrubbing, Function1<? super Color, Color> onSeekComplete);

    void setScrubbing(boolean isScrubbing);

    static void seekToDefault(PlaybackSeeker playbackSeeker, long wordIndex, boolean fromUser) {
        playbackSeeker.seekTo(wordIndex, fromUser, SystemBarsState.INSTANCE.getScrimBlender());
    }
}
