/*
 * Builds the library list by merging articles and books from the sync repository and applying the
 * filter state. Both sources are collected eagerly in the view model scope, starting from empty
 * lists. Any change to either list or to filterState recomputes uiState: filter by type, title
 * query and archived flag, then sort.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.library.FilterType
import app.library.LibraryState
import app.library.SortOrder
import app.prefs.PrefsManager
import app.readables.repo.SyncRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class LibraryViewModel(
    val prefsManager: PrefsManager,
    val readablesRepository: SyncRepository
) : ViewModel() {

    val filterState = MutableStateFlow(
        LibraryState(
            filter = FilterType.All,
            sortOrder = try {
                // The when below lists only Title and Author, so the default "Recent" makes
                // valueOf throw and Title is used, as for any unknown stored name.
                SortOrder.valueOf(prefsManager.sharedPreferences.getString("sorting", "Recent")!!)
            } catch (e: Exception) {
                SortOrder.Title
            },
            hideArchived = prefsManager.sharedPreferences.getBoolean("hide_archived", true),
            query = "",
        )
    )

    private val articles = readablesRepository.articlesFlow.stateIn(viewModelScope, SharingStarted.Eagerly, listOf())
    private val books = readablesRepository.booksFlow.stateIn(viewModelScope, SharingStarted.Eagerly, listOf())
    val syncState = readablesRepository.isSyncing
    val uiState = combine(articles, books) { articles, books -> articles + books }
        .combine(filterState) { list, filters ->
            list
                .let {
                    when (filters.filter) {
                        FilterType.All -> it
                        // A type counts as a book when its name contains "book", and Articles
                        // keeps everything else.
                        FilterType.Articles -> it.filterNot { item -> item.readable.readableType.contains("book") }
                        FilterType.LibrarySortOrder -> it.filter { item -> item.readable.readableType.contains("book") }
                    }
                }
                .let { if(filters.query.isNotEmpty()) it.filter { item -> item.readable.title.contains(filters.query) } else it }
                .let { if(filters.hideArchived) it.filterNot { item -> item.isArchived } else it }
                .sortedByDescending { it.readable.dateCreated }
                .let {
                    // The chosen order decides; the stable sort keeps newest first among ties.
                    when(filters.sortOrder) {
                        SortOrder.Title -> it.sortedBy { item -> item.readable.title }
                        // Items with no author give a null key, which sortedByDescending places
                        // last.
                        SortOrder.Author -> it.sortedByDescending { item -> item.readable.authors?.firstOrNull()?.name }
                    }
                }
        }

    fun getFilters(): LibraryState = filterState.value
}
