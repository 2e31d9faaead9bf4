/*
 * Stand-in for expo-notifications' ExpoFirebaseMessagingService: the FCM service that takes every
 * message the app does not handle itself. What Expo does with it is reduced to the visible part: a
 * message with a title or body (notification part first, then the data keys "title" and "body") is
 * posted as a plain notification on Expo's fallback channel. A new token reaches Expo's JavaScript
 * token listeners, none of which run here, so onNewToken is FirebaseMessagingService's own.
 */
package expo.modules.notifications.service

import android.app.PendingIntent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

open class ExpoFirebaseMessagingService : FirebaseMessagingService() {

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    val title = remoteMessage.notification?.title ?: remoteMessage.data["title"]
    val body = remoteMessage.notification?.body ?: remoteMessage.data["body"]
    if (title == null && body == null) return
    val manager = NotificationManagerCompat.from(this)
    manager.createNotificationChannel(
      NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
        .setName("Miscellaneous")
        .build(),
    )
    val launch = packageManager.getLaunchIntentForPackage(packageName)
    val notification = NotificationCompat.Builder(this, CHANNEL_ID)
      .setSmallIcon(applicationInfo.icon)
      .setContentTitle(title)
      .setContentText(body)
      .setAutoCancel(true)
      .apply {
        if (launch != null) {
          setContentIntent(PendingIntent.getActivity(this@ExpoFirebaseMessagingService, 0, launch, PendingIntent.FLAG_IMMUTABLE))
        }
      }
      .build()
    try {
      manager.notify(remoteMessage.messageId ?: remoteMessage.hashCode().toString(), 0, notification)
    } catch (_: SecurityException) {
      // Notifications not allowed.
    }
  }

  private companion object {
    const val CHANNEL_ID = "expo_notifications_fallback_notification_channel"
  }
}
