/*
 * Turns screen broadcasts into onScreenState events carrying on and unlocked flags, and on
 * screen-off also disables dismissal tracking and marks the call inactive.
 */
package unnamed

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

// Reports screen on/off and keyguard lock state to JS.
class ScreenStateReceiver internal constructor(private val module: NativePushModule) : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    // Any action other than screen-off counts as on, including screen-on and user-present.
    val isOn = intent.action != Intent.ACTION_SCREEN_OFF
    val isScreenOff = intent.action == Intent.ACTION_SCREEN_OFF
    if (isScreenOff) {
      // Screen-off turns off dismissal tracking and marks the call state inactive.
      DismissTracker.setEnabled(false)
      CallStateStore.setActive(false)
    }
    // Unlocked when the screen is not off and the user got past the keyguard
    // or the keyguard is not locked.
    val km = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
    // Example: screen-on while the keyguard is locked gives on true, unlocked false; screen-off
    // always gives both false.
    val isUnlocked = !isScreenOff && (
      intent.action == Intent.ACTION_USER_PRESENT ||
        (km != null && !km.isKeyguardLocked)
      )
    module.sendEvent(
      "onScreenState",
      mapOf("on" to isOn, "unlocked" to isUnlocked)
    )
  }
}
