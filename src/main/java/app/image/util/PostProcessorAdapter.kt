/*
 * Lets a Coil animated transformation act as an ImageDecoder post-processor, drawing on the
 * frame's canvas and turning the opacity it reports into a PixelFormat.
 */
package app.image.util

import android.graphics.Canvas
import android.graphics.PostProcessor
import android.graphics.PixelFormat
import coil.transform.AnimatedTransformation
import coil.transform.PixelOpacity

/** Runs an animated transformation on each decoded frame. */
class PostProcessorAdapter(private val transformation: AnimatedTransformation) : PostProcessor {
    override fun onPostProcess(canvas: Canvas) = when (transformation.transform(canvas)) {
        // UNKNOWN tells the decoder the opacity is unchanged.
        PixelOpacity.UNCHANGED -> PixelFormat.UNKNOWN
        PixelOpacity.TRANSLUCENT -> PixelFormat.TRANSLUCENT
        PixelOpacity.OPAQUE -> PixelFormat.OPAQUE
    }
}
