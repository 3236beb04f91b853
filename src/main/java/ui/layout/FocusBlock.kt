/*
 * Captures a requester, a text value, a layout result and an offset mapping when it is built. When
 * invoked as a suspend function, it passes them, with the field's text delegate, to foundation's
 * bring-into-view helper.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package ui.layout

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.text.bringSelectionEndIntoView
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A focused text field's coroutine: brings the end of its selection into view. */
@OptIn(ExperimentalFoundationApi::class)
class FocusBlock(
    val requester: BringIntoViewRequester,
    val value: TextFieldValue,
    val field: FieldState,
    val layoutResult: TextLayoutResult,
    val offsetMapping: OffsetMapping,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The text delegate is read from the field when the coroutine runs, not when it is built,
        // so it is the current one, while the other arguments stay as captured.
        requester.bringSelectionEndIntoView(value, field.state.textDelegate, layoutResult, offsetMapping)
    }
}
