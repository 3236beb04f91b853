package app.viewmodel

import androidx.lifecycle.ViewModel
import app.readables.repo.SyncRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** The readable screen: archives or restores the readable it shows. */
class ReadableViewModel(
    val repository: SyncRepository
) : ViewModel() {
    val archivingState = MutableStateFlow(false)
    val archivedState = MutableStateFlow(false)
    val events = MutableSharedFlow<Exception>()
}
