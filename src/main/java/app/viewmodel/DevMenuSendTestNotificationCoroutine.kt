/*
 * Asks the backend to push a test notification to this device's token, and sends a missing token
 * or a failed request to reportError.
 */
package app.viewmodel

import app.network.isFailure
import app.network.unwrapFailure

suspend fun FcmViewModel.sendTestNotification() {
    sending.value = true
    val deviceToken = getFcmToken()
    if (deviceToken != null) {
        val request = apiManager.getJson("${apiManager.baseUrl}/notifications/fcm/test/$deviceToken")
        if (request.isFailure) {
            reportError("Error sending test push notification ${request.unwrapFailure()}")
        }
    } else {
        reportError("Error getting device fcm token")
    }
    // Runs after both branches, so sending is reset once the attempt returns normally.
    sending.value = false
}
