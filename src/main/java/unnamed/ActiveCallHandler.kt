/*
 * Ignores its arguments and returns CallStateStore.activeCallState() directly to the caller.
 */
package unnamed

object ActiveCallHandler : (Array<out Any?>) -> Any? {
  override fun invoke(args: Array<out Any?>): Any? = CallStateStore.activeCallState()
}
