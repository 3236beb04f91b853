package app.viewmodel

import com.ixdebex.model.readables.ModelReadableBase
import kotlinx.coroutines.CoroutineScope

/**
 * Archives (archive = true) or restores the readable, on the server and then locally; books and
 * articles have their own endpoints. archivingState is true meanwhile; archivedState then holds
 * the value asked for.
 */
fun SetArchivedAction(
    viewModel: ReadableViewModel,
    readableBase: ModelReadableBase,
    archive: Boolean,
    unused: Any?
): suspend CoroutineScope.() -> Unit = {
    viewModel.archivingState.value = true
    if (readableBase.readable.readableType == "book") {
        viewModel.repository.setBookArchived(readableBase, archive)
    } else {
        viewModel.repository.setArticleArchived(readableBase, archive)
    }
    viewModel.archivingState.value = false
    viewModel.archivedState.value = archive
}
