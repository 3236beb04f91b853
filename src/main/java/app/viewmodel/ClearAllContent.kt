/*
 * Runs the repository's deleteAll on the IO dispatcher, suspending the caller until it finishes.
 */
package app.viewmodel

import app.readables.repo.deleteAll
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeViewModel.clearAllContent() {
    withContext(Dispatchers.IO) {
        readablesRepository.deleteAll()
    }
}
