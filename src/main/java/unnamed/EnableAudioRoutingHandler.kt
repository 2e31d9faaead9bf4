/*
 * Ignores its arguments and switches audio routing on through AudioRoutingController.
 */
package unnamed

object EnableAudioRoutingHandler : (Array<out Any?>) -> Unit {
  override fun invoke(args: Array<out Any?>) {
    AudioRoutingController.enable()
  }
}
