/*
 * A new FCM or HMS token was issued. Registering it with the server is JavaScript's work, so the
 * refresh is handed on to the live NativePushModule as an event; with no module alive the event is
 * lost and JavaScript reads the token at its next start.
 */
package unnamed

object PushTokenSync {
    fun refresh() {
        NativePushModule.emitPushTokenRefresh()
    }
}
