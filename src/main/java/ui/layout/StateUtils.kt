@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "DEPRECATION")
package ui.layout

import androidx.compose.foundation.text.TextFieldDelegate
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService

/** A core text field's input session: started when the field gains focus, ended when it loses it. */
object StateUtils {

    /** Opens the input session for the field's value and tells it where the field sits on screen. */
    fun startSession(
        service: TextInputService,
        field: FieldState,
        value: TextFieldValue,
        imeOptions: ImeOptions,
        offsetMapping: OffsetMapping
    ) {
        val state = field.state
        state.inputSession = TextFieldDelegate.onFocus(
            service,
            value,
            state.processor,
            imeOptions,
            state.onValueChange,
            state.onImeActionPerformed
        )
        Snapshot.withoutReadObservation {
            val layoutResult = state.layoutResult ?: return@withoutReadObservation
            val session = state.inputSession ?: return@withoutReadObservation
            val coordinates = state.layoutCoordinates ?: return@withoutReadObservation
            TextFieldDelegate.notifyFocusedRect(
                value,
                state.textDelegate,
                layoutResult.value,
                coordinates,
                session,
                state.hasFocus,
                offsetMapping
            )
        }
    }

    /** Closes the field's input session, if one is open, handing the last edited value back to the field. */
    fun endSession(field: FieldState) {
        val state = field.state
        state.inputSession?.let { session ->
            TextFieldDelegate.onBlur(session, state.processor, state.onValueChange)
        }
        state.inputSession = null
    }
}
