package app.viewmodel

import app.library.LoadState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Puts the EPUB screen's upload state back to its start value when the screen opens. */
class SetDefaultEpubFileStateAction(
    private val viewModel: EpubViewModel,
    private val completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._uiState.value = LoadState.LoadStateError(false)
    }
}
