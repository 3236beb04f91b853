package app.text.span

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import B4.d_2
import S8.a_2
import V.h1_2
import V8.i_2
import m0.f_2
import n0.T_2

class BrushShaderSpan(private val brush: T_2, private val alpha: Float) : CharacterStyle(), UpdateAppearance {
    private val alphaState = d_2.q(f_2(f_2.c), h1_2.b)
    private val shaderState = d_2.j {
        // The shader stays null while the state holds f_2.c or f_2.f reports true.
        if (alphaState.value.a == f_2.c || f_2.f(alphaState.value.a)) return@j null

        brush.b(alphaState.value.a)
    }

    override fun updateDrawState(tp: TextPaint) {
        // NaN keeps the paint's alpha; otherwise clamped to 0..1 and scaled, so 0.5 gives 127.5
        // before a_2.b.
        if (!alpha.isNaN()) {
            tp.alpha = a_2.b(i_2.I(alpha, 0f, 1f) * 255)
        }
        tp.shader = shaderState.value
    }
}
