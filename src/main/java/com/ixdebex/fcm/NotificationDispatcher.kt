package com.ixdebex.fcm

import com.google.firebase.messaging.RemoteMessage

// Hands the message's notification part to the notifier; a message without one shows nothing.
object NotificationDispatcher {
    fun dispatch(message: RemoteMessage, notifier: (RemoteMessage.Notification) -> Unit) {
        message.notification?.let(notifier)
    }
}
