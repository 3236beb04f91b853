package app.viewmodel

import kotlinx.coroutines.CoroutineScope

/** The reader-board name dialog's cancel, as the block its listener launches. */
@Suppress("UNUSED_PARAMETER")
fun NameUpdateDialogCanceledAction(viewModel: SeldaRenViewModel, completion: Any?): suspend CoroutineScope.() -> Unit = {
    viewModel.nameUpdateCanceled()
}
