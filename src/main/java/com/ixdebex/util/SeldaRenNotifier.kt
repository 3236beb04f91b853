/*
 * Follows the same steps as PurchaseNotifier but has no book to build, so every invocation posts a
 * notification. The notification uses the message's notification title and body, and CLEAR_TOP
 * brings an existing HomeActivity forward.
 */
package com.ixdebex.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.ixdebex.HomeActivity
import com.ixdebex.R
import com.ixdebex.fcm.FcmMessagingService

/**
 * Shows a notification that opens HomeActivity with NotificationIntent.SeldaRen and reads
 * nothing from the data payload.
 */
class SeldaRenNotifier(private val message: RemoteMessage, private val service: FcmMessagingService) :
	(RemoteMessage.Notification) -> Unit {

	override fun invoke(notification: RemoteMessage.Notification) {

		val pendingIntent = Intent(service, HomeActivity::class.java)
			.putExtra("notification_intent", NotificationIntent.SeldaRen)
			.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
			.let {
				// The message hash is the request code here and also the notification id, so
				// distinct messages do not replace each other's pending intent unless their hashes
				// collide.
				PendingIntent.getActivity(
					service,
					message.hashCode(),
					it,
					PendingIntent.FLAG_IMMUTABLE
				)
			}

		// The channel id is read from the SeldaRenNotifierChannelTitle resource, and
		// SeldaRenNotifierChannelDescription is passed as the channel's name.
		val channelId = service.getString(R.string.SeldaRenNotifierChannelTitle)

		// The !! throws if no NotificationManager is returned.
		service.getSystemService(NotificationManager::class.java)!!
			.apply {
				createNotificationChannel(
					NotificationChannel(
						channelId,
						service.getString(R.string.SeldaRenNotifierChannelDescription),
						NotificationManager.IMPORTANCE_HIGH
					)
				)
			}
			.notify(
				message.hashCode(),
				NotificationCompat.Builder(service, channelId)
					.setSmallIcon(R.drawable.ic_launcher_foreground)
					.setContentTitle(notification.title)
					.setContentText(notification.body)
					.setAutoCancel(true)
					.setContentIntent(pendingIntent)
					.build()
			)

	}

}
