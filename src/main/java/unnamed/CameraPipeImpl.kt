/*
 * The camera pipe made from its component. There is no camera stack behind it: it lists no cameras,
 * has nothing to release on shutdown, and refuses to open cameras, sessions and graphs.
 */
package unnamed

internal class CameraPipeImpl(
  private val component: CameraPipeComponent
) : CameraPipe {
  override fun getCameraGraph(): CameraGraph = throw UnsupportedOperationException("No camera stack")

  override fun shutdown() {
  }

  override fun getCameraSystem(): CameraSystem = throw UnsupportedOperationException("No camera stack")

  override suspend fun createSession(config: Camera.Config): Any? = throw UnsupportedOperationException("No camera stack")

  override fun openCamera(config: Camera.Config): Camera = throw UnsupportedOperationException("No camera stack")

  override fun listCameras(config: Camera.Query): List<*> = emptyList<Any>()
}
