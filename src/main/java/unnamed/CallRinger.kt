/*
 * Another name for IncomingCallRinger, used by the decline receiver.
 */
package unnamed

object CallRinger {
  fun stopRinging() {
    IncomingCallRinger.stopRinging()
  }
}
