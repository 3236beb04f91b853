/*
 * Configures an ImageDecoder once its header is read. It publishes the decoder through decoderRef
 * and picks a target size from the request's size and scale. It records in sizeChanged whether
 * that size is a downscale, then applies the allocator, memory policy, color space, alpha mode and
 * an optional animated post-processor from the request options.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.util.Size
import coil.decode.DecodeUtils
import coil.transform.AnimatedTransformation
import app.image.util.PostProcessorAdapter
import app.image.util.SizeCalculator
import kotlin.math.roundToInt
import kotlin.jvm.internal.Ref

class HeaderDecodedListener(
    val decoderRef: Ref.ObjectRef<ImageDecoder>,
    val request: DecodeRequest,
    val sizeChanged: Ref.BooleanRef
) : ImageDecoder.OnHeaderDecodedListener {

    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        // Makes this decoder reachable to anything else holding decoderRef.
        decoderRef.element = decoder
        val size: Size = info.size
        val width = size.width
        val height = size.height

        val bRequest = request.options
        // With an ORIGINAL size the target equals the source dimensions, so the resize branch
        // below is skipped.
        val targetWidth = if (bRequest.size == coil.size.Size.ORIGINAL) width else SizeCalculator.toPixels(bRequest.size.width, bRequest.scale)
        val targetHeight = if (bRequest.size == coil.size.Size.ORIGINAL) height else SizeCalculator.toPixels(bRequest.size.height, bRequest.scale)

        // Skipped for non-positive dimensions and when the source already matches the target.
        if (width > 0 && height > 0 && (width != targetWidth || height != targetHeight)) {
            // Example with FIT scaling: a 4000x3000 source for a 1000x1000 target gives min(0.25,
            // 0.333) = 0.25, so 1000x750.
            val scale = DecodeUtils.computeSizeMultiplier(width, height, targetWidth, targetHeight, request.options.scale)
            val isDownscale = scale < 1.0
            sizeChanged.element = isDownscale

            // A downscale is always applied, but an upscale only when the request forbids inexact
            // sizes.
            if (isDownscale || !request.options.allowInexactSize) {
                decoder.setTargetSize((width * scale).roundToInt(), (height * scale).roundToInt())
            }
        }

        // 3 is the hardware allocator, 1 the software one
        decoder.setAllocator(if (request.options.config == Bitmap.Config.HARDWARE) 3 else 1)
        // 0 is the low-RAM memory policy, 1 the default one
        decoder.setMemorySizePolicy(if (request.options.allowRgb565) 0 else 1)

        bRequest.colorSpace?.let {
            decoder.setTargetColorSpace(it)
        }

        // Unpremultiplied pixels are required exactly when premultipliedAlpha is off.
        decoder.setUnpremultipliedRequired(!request.options.premultipliedAlpha)

        // An AnimatedTransformation in the parameters becomes the decoder's post-processor;
        // without one, null is set.
        val transformation = request.options.parameters.value("coil#animated_transformation") as AnimatedTransformation?
        val postProcessor = transformation?.let { PostProcessorAdapter(it) }
        decoder.setPostProcessor(postProcessor)
    }
}
