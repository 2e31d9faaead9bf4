/*
 * Name of a camera backend.
 */
package unnamed

@JvmInline
internal value class CameraBackendId(val value: String) {
  companion object {
    fun of(value: String): CameraBackendId = CameraBackendId(value)

    /**
     * Returns the generated toString text, CameraBackendId(value=...), not the bare string passed
     * in.
     */
    fun asString(value: String): String = CameraBackendId(value).toString()
  }
}
