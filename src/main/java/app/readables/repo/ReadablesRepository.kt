package app.readables.repo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The readables repository: one class, SyncRepository, under both names. */
typealias ReadablesRepository = SyncRepository

    suspend fun ReadablesRepository.archiveArticles() {
        // Articles run on Dispatchers.IO; books run on the caller's context.
        withContext(Dispatchers.IO) { archiveAllArticles() }
    }

    suspend fun ReadablesRepository.archiveBooks() {
        archiveAllBooks()
    }
