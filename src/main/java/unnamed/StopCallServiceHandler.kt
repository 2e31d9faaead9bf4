/*
 * Ignores its arguments and stops the call service through CallServiceController.
 */
package unnamed

object StopCallServiceHandler : (Array<out Any?>) -> Unit {
  override fun invoke(args: Array<out Any?>) {
    CallServiceController.stop()
  }
}
