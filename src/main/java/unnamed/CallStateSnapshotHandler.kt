/*
 * Builds a map of the active call's fields and any pending action from CallStateStore, or returns
 * null when neither exists.
 */
package unnamed

object CallStateSnapshotHandler : (Array<out Any?>) -> Any? {
  override fun invoke(args: Array<out Any?>): Any? {
    val call = CallStateStore.activeCall()
    val action = CallStateStore.pendingAction()
    // If only an action is pending, "call" maps to null; the expiresAt key carries expiresAtMs.
    return if (call == null && action == null) null else mapOf(
      "call" to call?.let {
        mapOf(
          "callId" to it.callId,
          "conversationId" to it.conversationId,
          "callerId" to it.callerId,
          "callerName" to it.callerName,
          "callerAvatarUrl" to it.callerAvatarUrl,
          "media" to it.media,
          "expiresAt" to it.expiresAtMs
        )
      },
      "action" to action?.action,
      "actionCallId" to action?.callId
    )
  }
}
