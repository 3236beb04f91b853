package app.text.span

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import C0.w_2
import p0.e_2
import p0.g_2
import p0.h_2
import q5.a_2

class DrawStyleSpan(private val style: e_2) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(paint: TextPaint?) {
        // A null paint is left untouched.
        if (paint != null) {
            when (style) {
                // Fill needs none of the stroke settings below.
                g_2.a -> paint.style = Paint.Style.FILL
                is h_2 -> {
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = style.a
                    paint.strokeMiter = style.b
                    // Unrecognised join or cap codes fall back to MITER and BUTT, the Paint
                    // defaults.
                    paint.strokeJoin = when {
                        w_2.r(style.d, 0) -> Paint.Join.MITER
                        w_2.r(style.d, 1) -> Paint.Join.ROUND
                        w_2.r(style.d, 2) -> Paint.Join.BEVEL
                        else -> Paint.Join.MITER
                    }
                    paint.strokeCap = when {
                        a_2.k(style.c, 0) -> Paint.Cap.BUTT
                        a_2.k(style.c, 1) -> Paint.Cap.ROUND
                        a_2.k(style.c, 2) -> Paint.Cap.SQUARE
                        else -> Paint.Cap.BUTT
                    }
                    // Clears any path effect already on this paint so it does not alter the
                    // stroke.
                    paint.pathEffect = null
                }
            }
        }
    }
}
