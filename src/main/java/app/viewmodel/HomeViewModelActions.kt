package app.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.network.isFailure
import app.network.unwrapFailure
import app.readables.repo.refreshContent
import app.session.logTag
import kotlinx.coroutines.CoroutineScope

/** The home tab's list of readables. */
val HomeViewModel.contentState get() = readables

/** Syncs articles and books again; forceUpdate also re-syncs the user's own books. */
fun HomeViewModel.refreshContent(forceUpdate: Boolean) {
    readablesRepository.refreshContent(viewModelScope, forceUpdate)
}

/** Turns notifications off for the user, on the server and then locally. */
suspend fun HomeViewModel.disableNotifications() {
    val result = apiManager.putJson("${apiManager.baseUrl}/user/", "{\"accepts_notifications\":false}")
    if (result.isFailure) {
        Log.e(logTag, "Error user declining notifications ${result.unwrapFailure()}")
    } else {
        prefsManager.saveUser(prefsManager.getUser().copy(acceptNotifications = false))
    }
}

/** Asks the home tab to request the notification permission (or accept notifications below Android 13). */
suspend fun HomeViewModel.requestNotificationPermission() = refreshEvents.emit(Unit)

/** Launchable form of [setAcceptsNotifications]. */
fun AcceptNotificationsCoroutine(viewModel: HomeViewModel): suspend CoroutineScope.() -> Unit =
    { viewModel.setAcceptsNotifications() }
