/*
 * Archives every book through the readables repository, suspending until the call returns.
 */
package app.viewmodel

suspend fun LibraryViewModel.archiveAllBooks() {
    readablesRepository.archiveAllBooks()
}
