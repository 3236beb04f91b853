/*
 * Launches a repository content refresh in the view model scope, passing true.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.readables.repo.refreshContent
import kotlinx.coroutines.launch

fun LibraryViewModel.refreshContent() = viewModelScope.launch { readablesRepository.refreshContent(this, true) }
