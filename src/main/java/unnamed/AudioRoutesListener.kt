package unnamed

/**
 * Forwards each audio route state map unchanged as an onCallAudioRoutes event.
 */
internal class AudioRoutesListener(private val module: NativePushModule) : (Map<String, Any?>) -> Unit {
  override fun invoke(state: Map<String, Any?>) {
    module.sendEvent("onCallAudioRoutes", state)
  }
}
