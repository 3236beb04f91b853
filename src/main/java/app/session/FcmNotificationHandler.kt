package app.session

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import improv.ImprovViewModel
import com.ixdebex.HomeActivity
import com.ixdebex.R
import com.ixdebex.fcm.FcmMessagingService
import m1.p_2

fun FcmNotificationHandler(
    service: FcmMessagingService,
    message: ImprovViewModel
): (ImprovViewModel.Notice) -> Unit = object : (ImprovViewModel.Notice) -> Unit {

    override fun invoke(notice: ImprovViewModel.Notice) {
        val context = service
        val intent = Intent(context, HomeActivity::class.java).apply {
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
        val channel =
            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
        manager.createNotificationChannel(channel)
        manager.notify(
            message.hashCode(),
            p_2(context, channelId).apply {
                y.icon =R.mipmap.ic_launcher
                e = p_2.b(notice.title)
                f = p_2.b(notice.body)
                c(true)
                g = pendingIntent
            }.a()
        )
    }
}
