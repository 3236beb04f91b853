package app.viewmodel

suspend fun LibraryViewModel.archiveAllBooks() {
    // Suspends until the repository call returns.
    repository.archiveAllBooks()
}
