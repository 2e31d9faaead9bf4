/*
 * Picks the notification channel for a ringing call. Without a ringtone of the app's own it is
 * CallNotifier's calls_incoming_v1. A ringtone file under files/ringtones/ (the latest one) gets a
 * channel of its own, since a channel's sound cannot change once created; the sound is the file's
 * RingtoneFileProvider URI, readable by the system UI that plays it.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

object CallChannelSettings {
  private const val DEFAULT_CHANNEL_ID = "calls_incoming_v1"
  private const val RINGTONE_AUTHORITY = "com.garnotia.online.ringtones"

  fun getIncomingChannelId(context: Context): String {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return DEFAULT_CHANNEL_ID
    val ringtone = File(context.filesDir, "ringtones").listFiles()
      ?.filter { it.isFile }
      ?.maxByOrNull { it.lastModified() }
      ?: return DEFAULT_CHANNEL_ID
    val notificationManager = context.getSystemService(NotificationManager::class.java) ?: return DEFAULT_CHANNEL_ID
    val channelId = "calls_incoming_" + ringtone.name
    if (notificationManager.getNotificationChannel(channelId) == null) {
      val sound = FileProvider.getUriForFile(context, RINGTONE_AUTHORITY, ringtone)
      context.grantUriPermission("com.android.systemui", sound, Intent.FLAG_GRANT_READ_URI_PERMISSION)
      val channel = NotificationChannel(channelId, "Входящие звонки", NotificationManager.IMPORTANCE_HIGH)
      channel.description = "Звук и экран входящего вызова"
      channel.setSound(
        sound,
        AudioAttributes.Builder()
          .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
          .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
          .build(),
      )
      channel.enableVibration(true)
      channel.vibrationPattern = longArrayOf(0, 1000, 800, 1000, 800)
      channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
      channel.setBypassDnd(true)
      notificationManager.createNotificationChannel(channel)
    }
    return channelId
  }
}
