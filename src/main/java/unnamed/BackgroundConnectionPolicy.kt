/*
 * The user's switch for the background connection, kept in SharedPreferences (JavaScript sets it, off
 * until then). The service may start only while the switch is on and notifications are allowed, since
 * it must show its ongoing notification.
 */
package unnamed

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object BackgroundConnectionPolicy {
  private fun prefs(context: Context) =
    context.getSharedPreferences("native_push_background_connection", Context.MODE_PRIVATE)

  fun isEnabled(context: Context): Boolean = prefs(context).getBoolean("enabled", false)

  fun setEnabled(context: Context, enabled: Boolean) {
    prefs(context).edit().putBoolean("enabled", enabled).apply()
  }

  fun canStartService(context: Context): Boolean =
    isEnabled(context) && NotificationManagerCompat.from(context).areNotificationsEnabled()
}
