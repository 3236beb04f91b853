/*
 * Reports notification acceptance to the server and records it in local preferences only when that
 * call succeeds.
 */
package app.viewmodel

import app.network.isFailure
import app.network.unwrapFailure
import app.session.i
import app.session.logTag
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.setAcceptsNotifications(viewModel: StoreBookViewModel) {
    val result = viewModel.apiManager.updateNotificationSettings()
    if (result.isFailure()) {
        // A failure is only logged, so preferences stay unmarked.
        logTag().i("Error user accepting notifications ${result.unwrapFailure()}")
    } else {
        viewModel.prefsManager.markNotificationsAccepted()
    }
}
