/*
 * Reacts to focus events for a text field, doing work only when the incoming focus flag differs
 * from isRunning(). It then stores the flag and, if an input service is present, starts or ends a
 * session through StateUtils. On gaining focus it launches a FocusBlock in the coroutine scope for
 * the current job. Losing focus clears the selection.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")
package ui.layout

import kotlinx.coroutines.launch
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.focus.FocusState

@OptIn(ExperimentalFoundationApi::class)
class StateChangeHandler(
    val stateHolder: FieldState,
    val scope: TextInputService?,
    val animated: Boolean,
    val enabled: Boolean,
    val spec: TextFieldValue,
    val decay: ImeOptions,
    val animationSpec: OffsetMapping,
    val channel: TextFieldSelectionManager,
    val coroutineScope: CoroutineScope,
    val owner: BringIntoViewRequester
) : (FocusState) -> Unit {
    override fun invoke(p1: FocusState) {
        // Only a change in p1.isFocused triggers any work, so repeated equal values are ignored.
        if (this.stateHolder.isRunning() != p1.isFocused) {
            this.stateHolder.runningState.value = p1.isFocused
            this.scope?.also {
                // A session starts only when isRunning() is true, animated is true and enabled is
                // false; any other combination ends it.
                if (this.stateHolder.isRunning() && this.animated && !this.enabled) {
                    StateUtils.startSession(
                        it,
                        this.stateHolder,
                        this.spec,
                        this.decay,
                        this.animationSpec
                    )
                } else {
                    StateUtils.endSession(this.stateHolder)
                }
                // This tests the incoming flag, not isRunning(), so the launch does not depend on
                // whether a session was started; nothing launches when currentJob() is null.
                if (p1.isFocused) {
                    this.stateHolder.currentJob()?.also { job ->
                        val block = FocusBlock(
                            this.owner,
                            this.spec,
                            this.stateHolder,
                            job,
                            this.animationSpec,
                            null
                        )
                        this.coroutineScope.launch(block = block)
                    }
                }
            }
            // This runs even when no input service is present, because it sits outside the scope
            // check.
            if (!p1.isFocused) {
                this.channel.deselect(null)
            }
        }
    }
}
