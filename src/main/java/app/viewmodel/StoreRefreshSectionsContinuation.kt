/*
 * Reloads the store repository's sections on the IO dispatcher, suspending the caller until
 * loading finishes.
 */
package app.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun refreshSections(storeViewModel: StoreViewModel) {
    val repository = storeViewModel.storeRepository
    withContext(Dispatchers.IO) { repository.loadSections() }
}
