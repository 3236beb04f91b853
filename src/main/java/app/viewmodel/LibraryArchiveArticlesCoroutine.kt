/*
 * Archives every article through the readables repository, suspending until the call returns.
 */
package app.viewmodel

suspend fun LibraryViewModel.archiveAllArticles() {
    readablesRepository.archiveAllArticles()
}
