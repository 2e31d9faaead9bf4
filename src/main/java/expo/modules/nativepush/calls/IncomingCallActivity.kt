/*
 * Trampoline activity opened from the incoming-call notification, with no UI of its own. It makes
 * itself visible over the lock screen and rebuilds the call from its intent extras, dropping
 * missing or expired calls. Otherwise it records an answer when asked, tracks the call, wakes the
 * screen, notifies the module and relaunches the app's launcher activity with the same extras
 * before finishing.
 */
package expo.modules.nativepush.calls

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import unnamed.CallSessions
import unnamed.NativePushModule
import unnamed.ScreenWaker

/**
 * Started from the incoming-call notification: shows over the lock screen,
 * turns the screen on and hands the call over to the app's launcher
 * activity.
 */
class IncomingCallActivity : Activity() {

  companion object {
    /**
     * The action is optional; when it is null the extra is omitted and onCreate reads it back as
     * null.
     */
    fun createIntent(context: Context, call: IncomingCall, action: String?): Intent =
      Intent(context, IncomingCallActivity::class.java).apply {
        // FLAG_ACTIVITY_NEW_TASK — we start from outside an activity —
        // plus CLEAR_TOP, so repeated taps do not stack duplicate activities.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        putExtras(call.toBundle())
        if (action != null) putExtra("action", action)
      }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // These setter methods exist from O_MR1. Older releases use window flags instead, which also
    // keep the screen on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
      setShowWhenLocked(true)
      setTurnScreenOn(true)
    } else {
      @Suppress("DEPRECATION")
      window.addFlags(
        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
          WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
          WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
      )
    }

    val call = IncomingCall.fromIntent(intent)
    val action = intent.getStringExtra("action")

    // A call that expired before the tap arrives here too; it only clears the notification, and
    // nothing is reported, tracked or emitted.
    if (call == null || call.isExpired) {
      // Missing or expired call: dismiss its notification and close.
      CallNotifier.INSTANCE.cancelIncomingCall(this)
      finish()
      return
    }

    // Accept action: report the answer and dismiss the incoming-call
    // notification.
    if (action == "answer") {
      CallSessions.report(call.callId, "answer")
      CallNotifier.INSTANCE.cancelIncomingCall(this)
    }

    CallSessions.track(call)

    ScreenWaker.wakeScreen(application)
    NativePushModule.emitCallLaunch(call, action)
    relaunchApp(call)
    // The relaunched launcher Activity owns the full-screen UI.
    finish()
  }

  /**
   * Brings up the application task the same way a launcher tap does, with
   * this call's extras on its launch intent.
   */
  private fun relaunchApp(call: IncomingCall) {
    // Without a launcher activity the relaunch is skipped silently, and onCreate still finishes.
    val launchIntent = packageManager.getLaunchIntentForPackage(packageName) ?: return
    // SINGLE_TOP hands the extras to an existing top instance instead of creating another one.
    launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
    launchIntent.putExtras(call.toBundle())
    // Copied from this activity's intent, so a missing action is passed on as null.
    launchIntent.putExtra("action", intent.getStringExtra("action"))
    startActivity(launchIntent)
  }

}
