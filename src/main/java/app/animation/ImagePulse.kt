package app.animation

import android.animation.Animator

/** A pulsing image: two animators, one per pulse ring; stop() ends both before either starts again. */
class ImagePulse(val firstAnimator: Animator, val secondAnimator: Animator) {
    fun stop() {
        firstAnimator.cancel()
        secondAnimator.cancel()
    }
}
