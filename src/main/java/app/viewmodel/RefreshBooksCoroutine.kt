package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.readables.repo.refreshBooks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs in viewModelScope, so it is cancelled when the ViewModel is cleared; returns the Job.
 */
fun LibraryViewModel.refreshBooks() = viewModelScope.launch { readablesRepository.refreshBooks(this) }

// The book screen's refresh after a purchase, as a coroutine block for launch(block = ...).
fun RefreshBooksCoroutine(viewModel: LibraryViewModel): suspend CoroutineScope.() -> Unit = { viewModel.refreshBooks() }
