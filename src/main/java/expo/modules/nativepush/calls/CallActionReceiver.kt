/*
 * Handles the decline broadcast from the incoming-call notification. It ignores any other action
 * and any broadcast without a call id. Otherwise it dismisses the notification, stops ringing,
 * reports the decline through CallSessions and emits it to the module.
 */
package expo.modules.nativepush.calls

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.CallRinger
import unnamed.CallSessions
import unnamed.NativePushModule

/**
 * Handles the decline action of the incoming-call notification: dismisses
 * the call, stops the ring and reports the decline.
 */
class CallActionReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    if (intent.action != "decline") return
    val callId = intent.getStringExtra("callId") ?: return

    CallNotifier.INSTANCE.cancelIncomingCall(context)
    CallRinger.stopRinging()
    CallSessions.prepare()
    CallSessions.report(callId, "decline")

    NativePushModule.emitCallAction(callId, "decline")
  }
}
