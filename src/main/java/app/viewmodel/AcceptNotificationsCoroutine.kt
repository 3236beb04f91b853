/*
 * Sends a notification-settings update through the API in the view model's scope and logs any
 * failure.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.network.isFailure
import app.network.unwrapFailure
import app.session.logTag
import kotlinx.coroutines.launch

fun HomeViewModel.setAcceptsNotifications() {
    viewModelScope.launch {
        val result = apiManager.updateNotificationSettings()
        if (result.isFailure) {
            logTag("Error user accepting notifications ${result.unwrapFailure()}")
        } else {
            // Runs only on success, so a failed call leaves preferences unchanged.
            prefsManager.markNotificationsAccepted()
        }
    }
}
