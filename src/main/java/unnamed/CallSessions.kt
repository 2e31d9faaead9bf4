/*
 * What the call notification's receiver and activity record for JS; the state itself lives in
 * CallStateStore.
 */
package unnamed

import expo.modules.nativepush.calls.IncomingCall

object CallSessions {
  /** Nothing to set up: CallStateStore is in memory and ready once loaded. */
  fun prepare() {}

  fun report(callId: String, action: String) {
    CallStateStore.setPendingAction(callId, action)
  }

  fun track(call: IncomingCall) {
    CallStateStore.setActiveCall(call)
  }
}
