@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")
package ui.layout

import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

/**
 * A core text field's state (foundation's LegacyTextFieldState) as its focus handler reads it: whether the field
 * has focus (isRunning, written through runningState) and its current text layout (currentJob).
 */
class FieldState internal constructor(internal val state: LegacyTextFieldState) {

    fun isRunning(): Boolean = state.hasFocus

    val runningState: MutableState<Boolean> = object : MutableState<Boolean> {
        override var value: Boolean
            get() = state.hasFocus
            set(focused) {
                state.hasFocus = focused
            }

        override fun component1(): Boolean = value

        override fun component2(): (Boolean) -> Unit = { value = it }
    }

    /** The text layout of the field, null until it has been laid out. */
    fun currentJob(): TextLayoutResult? = state.layoutResult?.value
}
