package app.navigation

import app.readables.repo.refreshContent
import app.viewmodel.LibraryViewModel
import androidx.lifecycle.viewModelScope

/** Syncs articles and books again (the library's pull-to-refresh, RefreshClickListener). */
fun LibraryViewModel.refreshContent() {
    readablesRepository.refreshContent(viewModelScope)
}
