package app.text.span

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import kotlin.math.roundToInt

class BrushShaderSpan(private val brush: ShaderBrush, private val alpha: Float) : CharacterStyle(), UpdateAppearance {
    // The size of the text drawn, set by the text layout before drawing.
    val alphaState = mutableStateOf(Size.Unspecified)
    private val shaderState = derivedStateOf {
        // The shader stays null while the size is unspecified or empty.
        if (alphaState.value == Size.Unspecified || alphaState.value.isEmpty()) return@derivedStateOf null

        brush.createShader(alphaState.value)
    }

    override fun updateDrawState(tp: TextPaint) {
        // NaN keeps the paint's alpha; otherwise clamped to 0..1 and scaled, so 0.5 gives 127.5
        // before rounding.
        if (!alpha.isNaN()) {
            tp.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
        }
        tp.shader = shaderState.value
    }
}
