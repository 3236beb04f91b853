/*
 * Holds the home screen's state: store sections, sync status and a merged list of readables. On
 * creation it refreshes content and then loads store sections, in that order, within
 * viewModelScope. Articles and books each become eager state flows that start empty, so the merged
 * list can emit before either source has loaded.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiManager
import app.prefs.PrefsManager
import app.readables.repo.StoreRepository
import app.readables.repo.SyncRepository
import app.readables.repo.refreshContent
import app.fcm.FcmManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel(
    val prefsManager: PrefsManager,
    val fcmManager: FcmManager,
    val readablesRepository: SyncRepository,
    val storeRepository: StoreRepository,
    val apiManager: ApiManager
) : ViewModel() {
    /**
     * coroutineScope does not return until every coroutine that refreshContent starts in the given
     * scope has finished, so loadSections runs only after the refresh completes; a failure in the
     * refresh ends this launch and sections are not loaded.
     */
    init {
        viewModelScope.launch {
            // Load available content
            coroutineScope {
                // Refresh content
                readablesRepository.refreshContent(this, false)
            }
            // Store
            withContext(Dispatchers.IO) {
                storeRepository.loadSections()
            }
        }
    }

    /**
     * Null until the store repository's section flow first emits.
     */
    val sections = storeRepository.sectionFlow.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val refreshEvents = MutableSharedFlow<Unit>()
    val refreshEventsFlow = refreshEvents.asSharedFlow()

    // Combined state for articles and books
    val readables = combine(
        readablesRepository.articlesFlow.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList()),
        readablesRepository.booksFlow.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    ) { articles, books ->
        val combined = articles + books
        // Archived items are dropped after merging, then ordered newest first: article modified 5
        // and book 9 give book, article.
        combined.filter { !it.isArchived }
            .sortedByDescending { it.dateModified }
    }
    val store = readablesRepository.isSyncing

    val storeFlow = MutableSharedFlow<List<Any>>().asSharedFlow()
}
