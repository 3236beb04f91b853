package l0

import androidx.compose.ui.focus.FocusState

/** Compose UI's FocusState; e is isFocused. */
interface x_2 : FocusState {
    fun e(): Boolean = isFocused
}
