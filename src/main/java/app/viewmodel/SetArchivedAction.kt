package app.viewmodel

import com.ixdebex.model.readables.ModelReadableBase

/** Sets one readable's archived flag on the server and then locally; books and articles have their own endpoint. */
class SetArchivedAction(
    private val viewModel: ReadableViewModel,
    private val readable: ModelReadableBase,
    private val archive: Boolean,
) {
    suspend operator fun invoke() {
        viewModel.archivingState.value = true
        try {
            if (readable.readable.readableType == "book") {
                viewModel.repository.setBookArchived(readable, archive)
            } else {
                viewModel.repository.setArticleArchived(readable, archive)
            }
            viewModel.archivedState.value = archive
        } catch (e: Exception) {
            viewModel.events.emit(e)
        }
        viewModel.archivingState.value = false
    }
}
