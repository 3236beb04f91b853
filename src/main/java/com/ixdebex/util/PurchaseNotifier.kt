/*
 * Builds a book from the FCM data payload and, when that succeeds, posts a notification whose tap
 * opens HomeActivity with the book attached. An instance is invoked with the message's
 * notification part, whose title and body become the notification text. When the factory returns
 * null, only a log call is made and nothing is shown.
 */
package com.ixdebex.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.store.PurchaseBookFactory
import app.session.MissingBook
import app.session.logTag
import com.google.firebase.messaging.RemoteMessage
import com.ixdebex.HomeActivity
import com.ixdebex.R
import com.ixdebex.fcm.FcmMessagingService

class PurchaseNotifier(
	private val message: RemoteMessage,
	private val service: FcmMessagingService
) : (RemoteMessage.Notification) -> Unit {

	override fun invoke(notification: RemoteMessage.Notification) {

		// Each field is read by key from the data map, so a missing key passes null to the
		// factory.
		val book = PurchaseBookFactory.create(
			productId = message.data["product_id"],
			productPlatform = message.data["product_platform"],
			title = message.data["title"],
			authorName = message.data["author_name"]
		)

		if (book != null) {
			val pendingIntent = Intent(service, HomeActivity::class.java)
				.putExtra("notification_intent", NotificationIntent.BookPurchase(modelStoreBook = book))
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.let {
					// message.hashCode() is both this request code and the notification id, so
					// separate messages get separate pending intents and notifications unless
					// their hashes collide.
					PendingIntent.getActivity(
						service,
						message.hashCode(),
						it,
						PendingIntent.FLAG_IMMUTABLE
					)
				}

			val channelId = service.getString(R.string.PurchaseNotifierChannelId)

			// The !! throws if the system returns no NotificationManager.
			service.getSystemService(NotificationManager::class.java)!!
				.apply {
					// This runs before notify on every message, so the channel exists when the
					// notification is posted.
					createNotificationChannel(
						NotificationChannel(
							channelId,
							service.getString(R.string.PurchaseNotifierChannelName),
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
		} else {
			// A null book is only logged, and no notification is shown.
			MissingBook.logTag()
		}
	}

}
