/*
 * Receives push messages and shows each one through a notifier picked by the "notification_type"
 * data key, with NotificationDispatcher doing the dispatch. The injected fcmManager supplies the
 * settings that decide whether anything is shown, and it also receives refreshed tokens. Message
 * fields are logged before the settings check.
 */
package com.ixdebex.fcm

import com.ixdebex.util.PurchaseNotifier
import com.ixdebex.util.SeldaRenNotifier
import app.session.FcmNotificationHandler
import app.fcm.FcmManager
import app.fcm.MessagingServiceBase
import app.session.logTag
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject

class FcmMessagingService : MessagingServiceBase() {

    @Inject lateinit var fcmManager: FcmManager

    override fun onDeletedMessages() {
        logTag()
    }

    override fun onMessageReceived(pushMessage: RemoteMessage) {
        logTag()

        val fromAddress = pushMessage.from
        val data = pushMessage.data
        val notification = pushMessage.notification

        logTag("onMessageReceived from $fromAddress with data $data and notification ${notification?.body}")

        val notificationType = pushMessage.data["notification_type"]
        // notificationsEnabled may be null, and the != true check treats null the same as false,
        // so no notifier is dispatched.
        val notificationsEnabled = fcmManager.settingsStore.getSettings().notificationsEnabled
        // Nothing is shown unless notifications are explicitly enabled
        if (notificationsEnabled != true) {
            fcmManager.logTag()
        } else {
            // Two types get dedicated notifiers. Any other value, including a missing key (null),
            // goes to FcmNotificationHandler and is logged as unknown.
            when (notificationType) {
                "seldaren_weekly_rank" ->
                    NotificationDispatcher.dispatch(pushMessage, SeldaRenNotifier(pushMessage, this))
                "book_purchase_notification" ->
                    NotificationDispatcher.dispatch(pushMessage, PurchaseNotifier(pushMessage, this))
                else -> {
                    NotificationDispatcher.dispatch(pushMessage, FcmNotificationHandler(pushMessage, this))
                    fcmManager.logTag()
                    logTag("Unknown notification type $notificationType")
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        logTag()
        // New tokens are handed straight to fcmManager.
        fcmManager.handleNewToken(token)
    }
}
