/*
 * Turns the screen on for an incoming call when it is off, with a short wake lock that releases
 * itself.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.os.PowerManager

object ScreenWaker {
  private const val WAKE_MS = 10_000L

  fun wakeScreen(application: Application) {
    val powerManager = application.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return
    if (powerManager.isInteractive) return
    @Suppress("DEPRECATION")
    powerManager.newWakeLock(
      PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
      "NativePush:IncomingCall",
    ).acquire(WAKE_MS)
  }
}
