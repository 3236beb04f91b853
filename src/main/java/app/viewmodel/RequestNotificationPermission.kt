/*
 * Emits a refresh event in the view model's scope and returns the launched Job.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun HomeViewModel.requestUserNotificationPermission() = viewModelScope.launch {
    refreshEvents.emit(Unit)
}
