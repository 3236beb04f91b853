/*
 * Builds a function that turns a received FCM notification into a high-importance system
 * notification which opens HomeActivity when tapped. The message's hash code serves as both the
 * PendingIntent request code and the notification ID.
 */
package app.session

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.ixdebex.HomeActivity
import com.ixdebex.R
import com.ixdebex.fcm.FcmMessagingService

fun FcmNotificationHandler(
    message: RemoteMessage,
    service: FcmMessagingService
): (RemoteMessage.Notification) -> Unit = object : (RemoteMessage.Notification) -> Unit {

    override fun invoke(notice: RemoteMessage.Notification) {
        val context = service
        val intent = Intent(context, HomeActivity::class.java).apply {
            // Reuses a running HomeActivity and clears the activities above it instead of stacking
            // a new copy.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                message.hashCode(),
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        val channelId = context.getString(R.string.default_notification_channel_id)
        val channelName = context.getString(R.string.default_notification_channel_name)
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // The channel is registered before every post; creating one with an existing ID does not
        // add a duplicate.
        val channel =
            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
        manager.createNotificationChannel(channel)
        manager.notify(
            message.hashCode(),
            NotificationCompat.Builder(context, channelId).apply {
                setSmallIcon(R.mipmap.ic_launcher)
                setContentTitle(notice.title)
                setContentText(notice.body)
                // Tapping the notification opens HomeActivity and removes the notification.
                setAutoCancel(true)
                setContentIntent(pendingIntent)
            }.build()
        )
    }
}
