/*
 * Applies a Compose DrawStyle to Android text paint: Fill switches the paint to fill, while Stroke
 * sets stroke style, width, miter, join and cap, mapping unmatched join or cap values to MITER and
 * BUTT.
 */
package app.text.span

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

class DrawStyleSpan(private val style: DrawStyle) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(paint: TextPaint?) {
        if (paint != null) {
            // Other DrawStyle subclasses match neither branch and leave the paint unchanged.
            when (style) {
                // Fill only changes the style, so any stroke width, join or cap already on the
                // paint is kept.
                Fill -> paint.style = Paint.Style.FILL
                is Stroke -> {
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = style.width
                    paint.strokeMiter = style.miter
                    paint.strokeJoin = when {
                        style.join == StrokeJoin.Miter -> Paint.Join.MITER
                        style.join == StrokeJoin.Round -> Paint.Join.ROUND
                        style.join == StrokeJoin.Bevel -> Paint.Join.BEVEL
                        else -> Paint.Join.MITER
                    }
                    paint.strokeCap = when {
                        style.cap == StrokeCap.Butt -> Paint.Cap.BUTT
                        style.cap == StrokeCap.Round -> Paint.Cap.ROUND
                        style.cap == StrokeCap.Square -> Paint.Cap.SQUARE
                        else -> Paint.Cap.BUTT
                    }
                    // Any path effect already on the paint is cleared, not replaced by the
                    // Stroke's own.
                    paint.pathEffect = null
                }
            }
        }
    }
}
