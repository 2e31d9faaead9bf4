/*
 * The camera pipe made from its component. There is no camera stack behind it: it lists no cameras,
 * has nothing to release on shutdown, and refuses to open cameras, sessions and graphs.
 */
package unnamed

internal class eO(
  private val component: yf0
) : CameraPipe {
  override fun getCameraGraph(): vM = throw UnsupportedOperationException("No camera stack")

  override fun shutdown() {
  }

  override fun getCameraSystem(): sP = throw UnsupportedOperationException("No camera stack")

  override suspend fun createSession(config: XM.b): Any? = throw UnsupportedOperationException("No camera stack")

  override fun openCamera(config: XM.b): XM = throw UnsupportedOperationException("No camera stack")

  override fun listCameras(config: XM.a): List<*> = emptyList<Any>()
}
