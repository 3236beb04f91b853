package app.navigation

import app.viewmodel.LibraryViewModel

// The library's archive-all actions: every article, or every book, is archived on the server.
suspend fun LibraryViewModel.archiveArticles() = readablesRepository.archiveArticles()

suspend fun LibraryViewModel.archiveBooks() = readablesRepository.archiveBooks()
