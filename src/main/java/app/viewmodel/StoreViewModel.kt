package app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiManager
import app.prefs.PrefsManager
import app.readables.repo.StoreRepository
import com.ixdebex.model.store.ModelStoreBook
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds store search state and mirrors the repository's section, loading and error flows for the
 * UI.
 */
class StoreViewModel(
    val apiManager: ApiManager,
    private val prefsManager: PrefsManager,
    val storeRepository: StoreRepository,
) : ViewModel() {
    val isSearching = MutableStateFlow(false)
    val isSearchingState: StateFlow<Boolean> = isSearching.asStateFlow()
    /**
     * With no replay, errors emitted while nothing collects are dropped. With a collector, emit
     * suspends until it is received.
     */
    val errorChannel = MutableSharedFlow<Exception?>()
    val errors: SharedFlow<Exception?> = errorChannel.asSharedFlow()
    val results = MutableStateFlow(listOf<ModelStoreBook>())
    val resultsState = results.asStateFlow()
    /**
     * Eager sharing keeps these three flows collected from construction onward. They start as
     * empty, false and null.
     */
    val featuredBooks = storeRepository.sectionsFlow.stateIn(viewModelScope, SharingStarted.Eagerly, listOf())
    val savedFlag = storeRepository.loadingState.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val lastUpdated = storeRepository.errorState.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun load() {
        // Runs on Default and is cancelled when the view model is cleared.
        viewModelScope.launch(Dispatchers.Default) {
            refreshSections(this@StoreViewModel)
        }
    }

    // The store tab's calls: the sections list, refresh, and search mode with a debounced query.
    val books get() = featuredBooks
    var isInSearchMode = false
    private var searchJob: Job? = null

    fun handleRefresh() = load()

    // StoreSearchWatcher's search, from an IO thread: the same debounced search as the fragment's, so one edit sends
    // one request for the last text; blank text, which the fragment resets, searches nothing.
    suspend fun searchBooks(query: String) = withContext(Dispatchers.Main) {
        if (query.isNotBlank()) searchBooksWithDebounce(query.trim(), viewModelScope)
    }

    fun prepareSearchState(context: Context) {
        isInSearchMode = true
    }

    fun resetToDefaultState() {
        searchJob?.cancel()
        results.value = listOf()
    }

    // A newer query cancels the pending one; the request runs after 300 ms without typing.
    fun searchBooksWithDebounce(query: String, scope: CoroutineScope) {
        searchJob?.cancel()
        searchJob = scope.launch {
            delay(300)
            search(query)
        }
    }
}
