/*
 * Ignores its arguments and switches audio routing off through AudioRoutingController.
 */
package unnamed

object DisableAudioRoutingHandler : (Array<out Any?>) -> Unit {
  override fun invoke(args: Array<out Any?>) {
    AudioRoutingController.disable()
  }
}
