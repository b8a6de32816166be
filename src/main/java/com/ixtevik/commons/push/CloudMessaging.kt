/*
 * Receives push messages and turns each one into a system notification that opens the activity
 * class from PushConfig.INSTANCE. onMessageReceived reads the title and body from the message's
 * notification part and the routing keys from its data map. routeNotification then picks the link,
 * app or default branch. Each branch builds a PendingIntent, creates the notification channel on
 * Android O and later, and passes it to sendNotification.
 */
package com.ixtevik.commons.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class CloudMessaging: FirebaseMessagingService() {

    /**
     * createChannel and the notification builder both use this id; if the two differed,
     * notifications on Android O and later would target a channel that was never created.
     */
    private val channelId = "GENERAL"

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means this intent's "link" extra replaces the extras
     * of any pending intent still held for the same activity, and the app branch behaves the same
     * way.
     */
    private fun showLinkNotification(link: String?, title: String?, body: String?) {
        val intent = Intent(this, PushConfig.INSTANCE.activityClass)

        intent.putExtra("link", link)

        val intentPending = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        }

        sendNotification(title, body, intentPending)
    }

    /**
     * Every notification is posted with id 0, so a new message replaces the one still showing
     * instead of stacking. BigTextStyle lets a long body expand beyond a single line.
     */
    private fun sendNotification(title: String?, body: String?, intent: PendingIntent) {
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val builder = NotificationCompat.Builder(this, channelId)

        builder.setContentTitle(title)
        builder.setContentText(body)
        builder.setAutoCancel(true)
        builder.setSound(sound)
        builder.setContentIntent(intent)

        val style = NotificationCompat.BigTextStyle()

        style.bigText(body)

        builder.setStyle(style)

        val icon = PushConfig.INSTANCE.notificationIcon

        if(icon != null) {
            builder.setSmallIcon(icon)
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        notificationManager.notify(0, builder.build())
    }

    /**
     * This runs before every post, and creating a channel whose id already exists does not add a
     * second one.
     */
    private fun createChannel() {
        val name = "Geral"
        val description = "Notificações gerais do app"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(channelId, name, importance)

        channel.description = description

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        manager.createNotificationChannel(channel)
    }

    /**
     * "link" takes precedence over "app"; for example, data {link=x, app=y} opens the activity
     * with only the link extra. When neither key is present, the default path is used.
     */
    private fun routeNotification(map: MutableMap<String, String>, title: String?, body: String?) {
        if (map.containsKey("link")) {
            val link = map["link"]

            showLinkNotification(link, title, body)

            return
        }

        if (map.containsKey("app")) {
            val appName = map["app"]

            showAppNotification(appName, title, body)

            return
        }

        showDefaultNotification(title, body)
    }

    private fun showAppNotification(app: String?, title: String?, body: String?) {
        val intent = Intent(this, PushConfig.INSTANCE.activityClass)

        intent.putExtra("app", app)

        val intentPending = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        }

        sendNotification(title, body, intentPending)
    }

    /**
     * Unlike the other two paths, this one adds no extra, brings an existing instance of the
     * activity forward by clearing the activities above it, and makes a pending intent that can be
     * sent only once.
     */
    private fun showDefaultNotification(title: String?, body: String?) {
        val intent = Intent(this, PushConfig.INSTANCE.activityClass)

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        val intentPending = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_ONE_SHOT
        )

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        }

        sendNotification(title, body, intentPending)
    }

    /**
     * When the message carries only data, title and body are null, and the message is still routed
     * and posted.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val map = remoteMessage.data
        val title = remoteMessage.notification?.title
        val body = remoteMessage.notification?.body

        routeNotification(map, title, body)
    }

}
