package app.readables.repo

import a9.U_2
import kotlinx.coroutines.withContext

class ReadablesRepository{

    suspend fun archiveArticles() {
        // Articles run on U_2.b; books run on the caller's context.
        withContext(U_2.b) { archiveAllArticles() }
    }

    suspend fun archiveBooks() {
        archiveAllBooks()
    }
}
