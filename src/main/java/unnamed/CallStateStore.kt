/*
 * In-process call state that the JS side reads through NativePushModule: the call last opened
 * from its notification, the last answer or decline and for which call, and the flag JS sets while
 * the call is active (cleared on screen-off). Nothing is stored on disk or sent anywhere.
 */
package unnamed

import expo.modules.nativepush.calls.IncomingCall

object CallStateStore {
  /** An answer or decline taken from the notification, with the call it belongs to. */
  class PendingAction(val action: String, val callId: String)

  @Volatile private var activeCall: IncomingCall? = null
  @Volatile private var pendingAction: PendingAction? = null
  @Volatile private var active = false

  fun activeCall(): IncomingCall? = activeCall

  fun pendingAction(): PendingAction? = pendingAction

  fun setActiveCall(call: IncomingCall) {
    activeCall = call
  }

  fun setPendingAction(callId: String, action: String) {
    pendingAction = PendingAction(action, callId)
  }

  fun setActive(active: Boolean) {
    this.active = active
  }

  /** `{active, callId}`, callId null while no call has been opened. */
  fun activeCallState(): Any? = mapOf("active" to active, "callId" to activeCall?.callId)
}
